/*
 * Saves a list of strings to a file in the external storage root as one space-separated line, and
 * reads such a file back as one trimmed string. Both methods log and swallow any exception, then
 * hand their stream to close so it is released even when a step fails.
 */
package balo.app.monngonmoingay.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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
		// Each item was given a trailing space, so trim drops the last one: ["a","b"] is written
		// as "a b", and an empty list writes an empty file.
		outputString = outputString.trim();
		FileOutputStream fOut = null;
		try {
			File myFile = new File(Environment.getExternalStorageDirectory().getPath(), mFilename);
			myFile.createNewFile();
			// An existing file is truncated here, since createNewFile's result is ignored.
			fOut = new FileOutputStream(myFile);
			OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.write(outputString);
			myOutWriter.close();
			fOut.close();
		} catch (Exception e) {
			Log.e("onClickWriteSDCard:", e + "");
		} finally {
			close(fOut);
		}
	}

	public static String onClickReadSDCard(String mFilename) {
		String kq = "";
		FileInputStream fIn = null;
		try {
			File myFile = new File(Environment.getExternalStorageDirectory().getPath(), mFilename);
			fIn = new FileInputStream(myFile);
			BufferedReader myReader = new BufferedReader(
					new InputStreamReader(fIn));
			String aBuffer = "";
			String aDataRow = "";
			while ((aDataRow = myReader.readLine()) != null) {
				// Line breaks become single spaces: lines "a" and "b" build " a b", which the
				// final trim turns into "a b".
				aBuffer += " " + aDataRow;
			}
			// A failure while opening or reading skips this step, so the method returns "" rather
			// than a partial result.
			kq += aBuffer;
			myReader.close();
		} catch (Exception e) {
			Log.e("onClickReadSDCard:", e + "");
		} finally {
			close(fIn);
		}
		return kq.trim();
	}

	/** Closes a stream that a failed read or write left open; closing it twice does nothing. */
	private static void close(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.e("close:", e + "");
			}
		}
	}
}
