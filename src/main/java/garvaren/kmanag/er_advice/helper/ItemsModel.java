/*
 * Immutable record of one list item: a title, an image location that Picasso loads, and two texts
 * passed on to the details screen.
 */
package garvaren.kmanag.er_advice.helper;

public class ItemsModel {
    private String title;
    private String image;
    private String text, text2;

    public ItemsModel(String title, String image, String text, String text2) {
        this.title = title;
        this.image = image;
        this.text = text;
        this.text2 = text2;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getText2() {
        return text2;
    }
}
