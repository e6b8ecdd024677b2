/*
 * Plain serializable holder for one correspondence or service entry of a station. Its setters
 * store values as given and its getters return them, with no checks or conversion.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A line or service at a station: its id, name, description and icons.
 */
public class Correspondence implements Serializable {

    /**
     * Java serialization compares this number when reading, so an instance written under a
     * different number fails with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Description must be Serializable as well, or writing a non-null value here fails with
     * NotSerializableException.
     */
    private Description description;
    private String img;
    private String img_ficha;
    /**
     * Defaults to 0 until set; nothing in this class sorts by it.
     */
    private int order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg_ficha() {
        return img_ficha;
    }

    public void setImg_ficha(String img_ficha) {
        this.img_ficha = img_ficha;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
