/*
 * Reads and writes whole text files in the app's private storage through the Context file API, and
 * deletes a file or a whole directory tree depth-first; the methods are independent and share no
 * state.
 */
package com.draneza.registrationthree.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelper {

	public String readFile(Context context, String fileName) throws IOException{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		FileInputStream fin = context.openFileInput(fileName);

		byte[] buff = new byte[1024];
		int len = -1;
		// Copies 1024-byte chunks until read returns -1; the bytes are decoded once at the end
		// with the platform default charset.
		while((len = fin.read(buff)) != -1){
			buffer.write(buff, 0, len);
		}
		String content = buffer.toString();
		fin.close();
		buffer.close();
		return content;
	}
	
	public void writeFile(Context context, String fileName, String text, int mode) throws IOException{
		FileOutputStream os = context.openFileOutput(fileName, mode);
		os.write(text.getBytes());
		os.close();
	}
	
	public void deleteRecursively(File file){
		if(!file.exists())
			return;
		if(file.isFile()){
			file.delete();
		}else if(file.isDirectory()){
			// Children are deleted first because a directory must be empty before the final delete
			// can remove it; failed deletes are ignored.
			File[] children = file.listFiles();
			int length = children.length;
			for(int i = 0; i < length; i++){
				deleteRecursively(children[i]); 
			}
		}
		file.delete();
	}
}
