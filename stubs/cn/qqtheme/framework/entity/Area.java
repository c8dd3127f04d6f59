// Stands in for AndroidPicker's area entity (cn.qqtheme.framework.entity.Area): an id and a name.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaId;
    private final String areaName;

    Area(String areaName) {
        this.areaName = areaName;
    }

    /**
     * Nothing sets areaId, so this stub always returns null, while the library's Area has
     * setAreaId.
     */
    public String getId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
