/*
 * Comparator that orders VideoLinks by their quality string in reverse natural order.
 */
package com.albevan.controller;

import java.util.Comparator;

class StreamQualityComparator implements Comparator{
	

	final VimeoVideo video;
	
	StreamQualityComparator(VimeoVideo vimeoVideo) {

		video = vimeoVideo;
	}

	
	public int compare(VideoLinks lhs, VideoLinks rhs) {

		// Arguments are swapped for descending order: "720p" against "360p" compares '7' with '3',
		// so 720p sorts first.
		return rhs.quality.compareTo(lhs.quality);
			
		
	}


	@Override
	public int compare(Object lhs, Object rhs) {
		
		return compare((VideoLinks)lhs, (VideoLinks)rhs);
	}

}
