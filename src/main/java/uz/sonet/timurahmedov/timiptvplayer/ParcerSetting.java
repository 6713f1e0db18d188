/*
 * Saves and loads settings as a text file in the activity's private files directory, with one
 * key;flag;data line per settingIPTV record. writeSettingLocal replaces the file from a list, and
 * readSettingLocal refills a caller's list from it in file order. Both methods report success
 * through the shared flag field, which each resets to false on entry.
 */
package uz.sonet.timurahmedov.timiptvplayer;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ParcerSetting {
    /**
     * Name of the file under getFilesDir(); both methods must use the same name to find each
     * other's output.
     */
    private static String local_setting = "tim_iptv.cfg";
    private final Activity activity;
    private boolean flag;         // флаг двнных были записаны или нет

    public ParcerSetting(Activity activity) {
        this.activity = activity;
        flag = false;
    }

    // записывает настройки в файл
    public boolean writeSettingLocal(ArrayList<settingIPTV> records) {
        flag = false;
        try {
            File dir = activity.getFilesDir();
            File file = new File(dir, local_setting);
            // Deleting first means lines from an earlier, longer list cannot remain at the end of
            // the file.
            if (file.exists()) file.delete();
            file.createNewFile();
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            for (int i = 0; i < records.size(); i++) {
                fileOutputStream.write((records.get(i).getKey() + ";" + records.get(i).getFlag() + ";" + records.get(i).getData() + "\n").getBytes());
            }
            fileOutputStream.close();
            // Set only after every line is written and the stream is closed; any exception leaves
            // it false.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public boolean readSettingLocal(ArrayList<settingIPTV> records) {
        flag = false;
        BufferedReader bufferedReader = null;
        try {
            File dir = activity.getFilesDir();
            File file = new File(dir, local_setting);
            // A missing file returns false and leaves the caller's list untouched; an exception
            // later on may leave the list cleared or partly filled.
            if (!file.exists()) return flag;
            records.clear();
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader inputStreamReader =
                    new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            int count = 0;
            while ((receiveString = bufferedReader.readLine()) != null) {
                // The -1 limit keeps empty trailing fields, so "k;true;" gives three parts with an
                // empty data string. Boolean.valueOf gives true only for "true", ignoring case.
                String[] RecordFromFile = receiveString.split("\\;", -1);
                count++;
                records.add(new settingIPTV(RecordFromFile[0], Boolean.valueOf(RecordFromFile[1]), RecordFromFile[2]));

            }
            // An empty file also counts as failure: the result is true only if at least one line
            // was read.
            if (count > 0) flag = true;
            else flag = false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return flag;
    }
}
