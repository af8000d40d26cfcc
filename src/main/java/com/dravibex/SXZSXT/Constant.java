package com.dravibex.SXZSXT;

public class Constant {

	public static final String IMAGE_UNSPECIFIED = "image/*";

	public static final String GAME_OBJECT = "Main Camera";
	public static final String MESSAGE_PIC = "messgae";
	public static final String MESSAGE_WARNING = "warning";

	
	
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTORESOULT = 3;
	public static final int REQUEST_CODE_PICTURE = 811;
	public static final int IMAGE_CROP = 812;
	public static final int SAVE_IMAGE_OK = 821;

	public static final String path = "/mnt/sdcard/Android/data/com.dravibex.SXZSXT/files";
	public static final int BLOCKLEVEL = 100;
	public static final String FILE_NAME = "image.png";
	
	/**
	 * The share dialog in MainActivity reads its image from sharePath, File.separator and
	 * sharePic, so changing either changes which file is shared.
	 */
	public static final String sharePath = "/sdcard";
	public static final String sharePic = "share.jpg";

	
}
