/*
 * Mutable holder for one playlist entry, with id, channel name, stream URL and group as strings
 * set together by the constructor. listClickHandler compares getUrl with the current path and
 * shows getChannel in a toast.
 */
package uz.sonet.timurahmedov.timiptvplayer;

public class userM3U {
    private String id;
    private String Channel;
    private String Url;
    private String Group;

    public userM3U(String id, String channel, String url, String group) {
        this.id = id;
        Channel = channel;
        Url = url;
        Group = group;
    }

    public String getId() {
        return id;
    }

    public String getChannel() {
        return Channel;
    }

    public String getUrl() {
        return Url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String group) {
        Group = group;
    }
}
