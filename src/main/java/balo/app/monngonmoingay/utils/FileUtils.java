package balo.app.monngonmoingay.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class FileUtils {
	public static void onClickWriteSDCard(ArrayList<String> lstString, String mFilename) {
		String outputString = "";
		for(String item : lstString)
		{
			outputString += item+" ";
		}
		// Drops the trailing space, so ["a","b"] is written as "a b"; an empty list writes an
		// empty file.
		outputString = outputString.trim();
		try {
			File myFile = new File(Environment.getExternalStorageDirectory().getPath(), mFilename);
			myFile.createNewFile();
			FileOutputStream fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(outputString);
			myOutWriter.close();
			fOut.close();
		} catch (Exception e) {
			Log.e("onClickWriteSDCard:", e + "");
		}
	}

	public static String onClickReadSDCard(String mFilename) {
		String kq = "";
		try {
			File myFile = new File(Environment.getExternalStorageDirectory().getPath(), mFilename);
			FileInputStream fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			String aBuffer = "";
			String aDataRow = "";
			while ((aDataRow = myReader.readLine()) != null) {
				// Line breaks become spaces, so the written list reads back as the same
				// space-separated text; the leading space is trimmed on return.
				aBuffer += " " + aDataRow;
			}
			kq += aBuffer;
			myReader.close();
		} catch (Exception e) {
			Log.e("onClickReadSDCard:", e + "");
		}
		return kq.trim();
	}
}
