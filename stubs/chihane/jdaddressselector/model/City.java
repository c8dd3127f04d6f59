// Stands in for the JD-style address selector's chihane.jdaddressselector.model.City.
package chihane.jdaddressselector.model;

public class City {
    public String name;

    public City(String name) {
        this.name = name;
    }
}
