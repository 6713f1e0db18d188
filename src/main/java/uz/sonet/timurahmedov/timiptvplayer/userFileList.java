/*
 * Pairs a display name with a File. toString returns the name, so a plain ArrayAdapter shows it
 * and the picker can recognise the '..' entry by its text.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import java.io.File;

/**
 * One entry of the file picker: the name it shows and the file behind it.
 */
public class userFileList {
    private String name;
    private File file;

    public userFileList(String name, File file) {
        this.name = name;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    // The picker's list rows show this text.
    @Override
    public String toString() {
        return name;
    }
}
