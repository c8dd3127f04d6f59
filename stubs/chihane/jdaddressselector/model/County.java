// Stands in for the JD-style address selector's chihane.jdaddressselector.model.County.
package chihane.jdaddressselector.model;

public class County {
    public String name;

    public County(String name) {
        this.name = name;
    }
}
