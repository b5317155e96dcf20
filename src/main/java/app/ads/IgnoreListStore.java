/*
 * Loads a list of ProcessInfo objects that was written with Java serialization to a file in the
 * app's private files directory, with the file named by the key argument. Any failure is printed
 * and an empty list is returned instead. Failures include a missing file, an unreadable stream, or
 * a stored object that is not an ArrayList.
 */
package app.ads;

import android.content.Context;

import com.brivanix.kuaiya.battermanager.model.bean.boost.ProcessInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class IgnoreListStore {
    /**
     * Passed as the key argument, this string is the file name, so changing it points
     * readIgnoreList at a different file.
     */
    public static String ignoreListKey = "addIngoreList";

    public static ArrayList<ProcessInfo> readIgnoreList(Context context, String key) {
        // This empty list is the result whenever any step below throws.
        ArrayList<ProcessInfo> ignoreList = new ArrayList<>();
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            File filesDir = context.getFilesDir().getAbsoluteFile();
            File objFile = new File(filesDir, key);
            fileIn = new FileInputStream(objFile.toString());
            in = new ObjectInputStream(fileIn);
            ignoreList = (ArrayList<ProcessInfo>) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The object stream is closed before the file stream, in reverse order of opening. A
            // failed close is only printed, so the list is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ignoreList;
    }
}
