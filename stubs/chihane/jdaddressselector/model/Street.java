// Stands in for the JD-style address selector's chihane.jdaddressselector.model.Street.
package chihane.jdaddressselector.model;

public class Street {
    public String name;

    public Street(String name) {
        this.name = name;
    }
}
