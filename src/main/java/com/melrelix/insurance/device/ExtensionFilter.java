/*
 * Accepts file names that end with a given suffix, compared case-sensitively; getFirstPhotoTime
 * uses it to list .jpg files.
 */
package com.melrelix.insurance.device;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter {   

	 
	private String extension;   

	public ExtensionFilter(String extension) {   
		this.extension = extension;   
	}   

	@Override
	public boolean accept(File dir, String name) {   
		return name.endsWith(extension);   
	}   
}
