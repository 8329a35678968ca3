/*
 * Appends a timestamped entry to a fixed log file under the device's external storage directory.
 * It creates the log directory and file first if they are absent, and any failure to create them
 * is ignored. If writing fails, the stack trace is printed and both writers are closed.
 */
package com.pelneno.yunce.app.siji.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogRecordUtil {
	
	public static void LogRecord(String contentInfo){
		File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"yunce56"+"/Log/");
		if (!dirFile.exists()) {
			try {
				dirFile.mkdirs();
			} catch (Exception e) {
			}
		}
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"yunce56"+"/Log/"+"yunce_siji_log.txt");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
			}
			
		}
		
		
		
		// Each entry gets a "yyyy-MM-dd HH:mm:ss" timestamp in local time, followed by three
		// spaces and then the caller's text.
		SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String newDate = dateSdf.format(new Date());
		contentInfo = newDate + "   " + contentInfo;
		//对文件内容进行拼接处理
		

		FileWriter fw = null;
		BufferedWriter bw = null;

		try {
			// The true flag opens the file in append mode, so earlier entries are kept.
			fw = new FileWriter(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"yunce56"+"/Log/"+"yunce_siji_log.txt", true);
			bw = new BufferedWriter(fw);
			// The entry ends with "\n" and then newLine() is called, so a blank line follows each
			// entry.
			bw.write(contentInfo+"\n");
			bw.newLine();
			bw.flush();
			bw.close();
			fw.close();

		} catch (IOException e) {
			e.printStackTrace();
			try {
				if (bw != null) {
					bw.close();
				}
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e1) {
			}
		}
	}
}
