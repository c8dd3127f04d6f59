// Stands in for the JD-style address selector's chihane.jdaddressselector.model.Province.
package chihane.jdaddressselector.model;

public class Province {
    public String name;

    public Province(String name) {
        this.name = name;
    }
}
