// Stands in for AndroidPicker's cn.qqtheme.framework.entity.City.
package cn.qqtheme.framework.entity;

public class City extends Area {
    public City(String areaName) {
        super(areaName);
    }
}
