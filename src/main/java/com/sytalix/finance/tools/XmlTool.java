/*
 * Reads an XML asset with a pull parser and returns a list holding one empty string per closing
 * beauty tag.
 */
package com.sytalix.finance.tools;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析xml文件
 */
public class XmlTool {
	
	public List<String> parse(Context cxt,String fileName) throws Exception
	{
		InputStream is = cxt.getAssets().open(fileName);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is,"UTF-8");
        int eType=parser.getEventType();
        List<String> list=null; 
        while(eType!=XmlPullParser.END_DOCUMENT)
        {
        		// Codes 0, 2 and 3 are START_DOCUMENT, START_TAG and END_TAG; the list is created
        		// on the first event, before any end tag.
        		switch (eType) {
				case 0:
					list=new ArrayList<String>();
					break;
				case 2:
					if(parser.getName().equals("beauty"))
					{
						
					}
					else if(parser.getName().equals("name"))
					{
						// Moves to the tag's next event; the loop's own next call then advances
						// again.
						parser.next();
						
					}
					else if(parser.getName().equals("age"))
					{
						parser.next();
						
					}
					break;
				case 3:
					if(parser.getName().equals("beauty"))
					{
						list.add("");
					}
					break;
				}
        		eType=parser.next();
        	
        }
        return list;
	}
	
	

}
