// Stands in for AndroidPicker's cn.qqtheme.framework.entity.County.
package cn.qqtheme.framework.entity;

public class County extends Area {
    public County(String areaName) {
        super(areaName);
    }
}
