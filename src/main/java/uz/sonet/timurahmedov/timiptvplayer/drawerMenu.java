/*
 * Plain holder for one drawer entry: an integer id, the name shown in the first text view of
 * adapterDrawerMenu and a second string shown beside it. It has getters and setters and makes no
 * checks.
 */
package uz.sonet.timurahmedov.timiptvplayer;

public class drawerMenu {

    private int itemID;
    private String itemMenu;
    private String itemNumChannel;

    public drawerMenu(int itemID, String itemMenu, String itemNumChannel) {
        this.itemID = itemID;
        this.itemMenu = itemMenu;
        this.itemNumChannel = itemNumChannel;
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getItemMenu() {
        return itemMenu;
    }

    public void setItemMenu(String itemMenu) {
        this.itemMenu = itemMenu;
    }

    public String getItemNumChannel() {
        return itemNumChannel;
    }

    public void setItemNumChannel(String itemNumChannel) {
        this.itemNumChannel = itemNumChannel;
    }

}
