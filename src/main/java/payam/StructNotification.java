/*
 * Plain holder for one notice, filled by WebService from one object of its JSON array.
 */
package payam;

public class StructNotification {

    public int id;
    public String title;
    public String desc;
    public String imageUrl;
    public String url;
    public String buttonText;
}
