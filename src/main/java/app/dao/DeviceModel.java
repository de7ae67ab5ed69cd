/*
 * Gives a fixed label when the primary ABI is x86 or Build.MODEL is blank, otherwise Build.MODEL.
 */
package app.dao;

import android.os.Build;

public class DeviceModel {
    public static String getDeviceModel() {
        return readDeviceModel();
    }


    public static String readDeviceModel() {
        String model;
        if (Build.CPU_ABI.equals("x86")) {
            model = "模拟器";
        } else {
            model = Build.MODEL;
            if (StringUtil.isBlank(model)) {
                model = "模拟器";
            }
        }
        return model;
    }
}
