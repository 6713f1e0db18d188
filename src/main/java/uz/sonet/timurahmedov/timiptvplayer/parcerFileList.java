/*
 * Lists one directory's contents for a file browser. readFileList fills a list with entries,
 * getParentDirIndex finds where a given directory sits in that list, and checkReadDir tells
 * whether a folder may be opened, showing an alert when it may not.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;

public class parcerFileList {

    private final Activity activity;
    private int index;
    private String root_path;
    private String path;

    public parcerFileList(Activity activity, String root, String path){
        this.activity = activity;
        this.root_path = root;
        this.path = path;
        index = 0;
    }


    public int readFileList(ArrayList<userFileList> list){
        index = 0;
        list.clear();
        File f = new File(path);
        File[] files = f.listFiles();
        // The ".." entry is added only when the path has a parent and differs from root_path, so
        // the browser cannot climb above its root.
        if (f.getParent() != null) if (!root_path.equals(path)) {
            list.add(new userFileList("..", f));
            index ++;
        }

        for (int i = 0; i < files.length;i++){
            list.add(new userFileList(files[i].getName(), files[i]));
            index ++;
        }
        return index;
    }

    public int  getParentDirIndex (ArrayList<userFileList> list, String dirPath){
        // Returns 0, the first row, for an empty path, for the root, or for a directory not found
        // in the list.
        if (dirPath.equals("") || root_path.equals(dirPath)) return 0;

        for (int i = 0; i < list.size(); i++)
            if (list.get(i).getFile().isDirectory()) {
                if (list.get(i).getFile().getPath().equals(dirPath))
                    return i;
            }
        return 0;
    }


    public boolean checkReadDir (File file){
        if (file.isDirectory() && file.canRead())
        return true;
        else {
            // The dialog's OK button only dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setIcon(R.drawable.ic_folder).setTitle("[" + file.getName() + "] folder can't be read!")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
            return false;
        }
    }
}
