/*
 * Holds one saved setting, unchanged after construction. MainActivity keeps the hardware-decoding
 * choice in flag and the playlist address in data, under the key playlist.
 */
package uz.sonet.timurahmedov.timiptvplayer;

/**
 * One saved setting, as ParcerSetting stores it: a key, a flag and a text value.
 */
public class settingIPTV {
    private String key;
    private boolean flag;
    private String data;

    public settingIPTV(String key, boolean flag, String data) {
        this.key = key;
        this.flag = flag;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getData() {
        return data;
    }
}
