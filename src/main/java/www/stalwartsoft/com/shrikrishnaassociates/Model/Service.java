/*
 * Immutable title, details text and image URL for one service; HomeFragment builds one from each
 * index of three string arrays.
 */
package www.stalwartsoft.com.shrikrishnaassociates.Model;

public class Service {
    private final String title, details, url;

    public Service(String title, String details, String url) {
        this.title = title;
        this.details = details;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }

    public String getUrl() {
        return url;
    }
}
