/*
 * Caches Facebook profile pictures as PNG files under a fixed folder on external storage.
 * getUserIconFullFilePath and getCurrentUserIconFullFilePath both build on getUserIconFilePath by
 * appending an ID and ".png". fetchFriendBitmapAndFireImages works on a background thread: when no
 * cached file exists, it downloads a square picture from the Graph API, decodes it, writes it to a
 * ".tmp" file and then renames that file to the final name.
 */
package com.obvadex.petsplash;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

@SuppressLint("NewApi")
public class SingleFBUser {	
    protected static final String TAG = "SingleFBUser";
  
   /**
    * Returns the directory with a trailing slash, such as "<external root>/system/facebook/", so
    * callers can append a file name directly.
    */
   public static String getUserIconFilePath(String friendToSmashID) {
       String path = Environment.getExternalStorageDirectory().getAbsolutePath();
       path += "/system/facebook/";
       return path;
   }
   
   public static String getUserIconFullFilePath(String friendToSmashID) {
	   String path = getUserIconFilePath(friendToSmashID);
	   path += friendToSmashID + ".png";
	   Log.i(TAG, "getUserIconFullFilePath path = " + path);	   
	   return path;
   }
   
   public static String getCurrentUserIconFullFilePath() {
	   String path = getUserIconFilePath(null);
	   // The file name uses the current user ID from the FBConnect singleton, so it matches the
	   // name getUserIconFullFilePath gives for that same ID.
	   path += FBConnect.getInstance().getCurrentUserID() + ".png";
	   Log.i(TAG, "getCurrentUserIconFullFilePath = " + path);	   
	   return path;
   }
   
   public static void fetchFriendBitmapAndFireImages(final String friendToSmashID, final boolean bCurrentUser, final boolean extraImage) 
   {
       // AsyncTask.execute runs the Runnable on a shared background executor, which keeps the
       // network and file I/O off the caller's thread.
       AsyncTask.execute(new Runnable() {
           public void run() {
               InputStream bmpStream=null;
               Bitmap friendBitmap = null;
               int friendIconWidth = 70;
               String iconPath = getUserIconFilePath(friendToSmashID);
               String iconfileName = getUserIconFullFilePath(friendToSmashID);
               Log.i(TAG, "iconfileName = " + iconfileName);
               File dest =new File(iconfileName);
               // An existing file means a completed download, because writes always go to a
               // temporary name first.
               if (dest.exists()){                
               	BitmapFactory.decodeFile(iconfileName);
               }else{
            	String tempIconfileName 	= iconfileName + ".tmp";
				FileOutputStream fos 		= null; 
 				try{
 					// Width and height both use friendIconWidth, so the requested picture is
 					// square, 70 by 70.
 					String imageUrl			= "http://graph.facebook.com/" + friendToSmashID + "/picture?width=" + friendIconWidth + "&height="
	                + friendIconWidth;
	                URL url					= new URL(imageUrl);
	                bmpStream 				= url.openConnection().getInputStream();
	                friendBitmap 			= BitmapFactory.decodeStream(bmpStream); 
	                // decodeStream returns null when the response is not a decodable image, and in
	                // that case nothing is written.
	                if (null != friendBitmap){
	                	try{
	                		// Strips the trailing separator, so "/sdcard/system/facebook/" becomes
	                		// "/sdcard/system/facebook". mkdirs then creates that folder along
	                		// with any missing parents.
	                		String iconDir = iconPath.substring(0, iconPath.lastIndexOf(File.separator));
	                		new File(iconDir).mkdirs();
	                		File tempFile = new File(tempIconfileName);
	        				fos = new FileOutputStream(tempFile);
	        				friendBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
	        				fos.flush();
	        				fos.close();
	        				Log.d("caiguo", "用户图片保存成功");
	        				// Dropping the last 4 characters removes ".tmp". Renaming only after
	        				// the PNG is fully written means a partial file never has the name the
	        				// exists check looks for.
	        				String realFileName = tempIconfileName.substring(0, tempIconfileName.length()-4);
	        				tempFile.renameTo(new File(realFileName));
	                	}catch(FileNotFoundException e){
	                		Log.d("caiguo", "用户图片保存图片出错..FileNotFoundException");
	                	}catch(IOException e){
	                		Log.d("caiguo", "用户图片保存图片出错..IOException");
	                	}finally{
	                		if (fos != null) try { fos.close(); } catch (IOException e) {}
	                	}
	                }
	                           
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                } finally {
                    if (bmpStream != null) try { bmpStream.close(); } catch (IOException e) {}
                }
               }
           }
       });    
   }       
   

}
