// Stands in for AndroidPicker's cn.qqtheme.framework.entity.Province.
package cn.qqtheme.framework.entity;

public class Province extends Area {
    public Province(String areaName) {
        super(areaName);
    }
}
