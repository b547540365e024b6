/*
 * SAX handler that turns a payment XML response into a list of PayResultEntity, one entity per
 * element whose name ends in umspay. startElement records the current element name, characters
 * buffers text while that name ends in one of six field names, and endElement moves the trimmed
 * buffer into the entity. The closing umspay tag files the entity and starts a fresh one.
 * getParsedData returns null until parsing has begun.
 */
package com.galleren.lifestate.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PayResultParserHandler extends DefaultHandler {
	
	private List<PayResultEntity> mResultList ;
	private PayResultEntity mResultEntity ;
	/**
	 * Accumulates character data across several characters() calls, because SAX may split one
	 * element's text into chunks.
	 */
	private String text = "";
	/**
	 * Last element name seen by startElement. It is not cleared at end tags, so whitespace after a
	 * field's end tag is still appended to text; the trim in endElement removes it.
	 */
	private String localName = "";
	
	public List<PayResultEntity> getParsedData() {
	    return mResultList;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String data = new String(ch, start, length);
		// Names are matched with endsWith, so namespace-prefixed or longer names ending in a field
		// name also match.
		if(localName.endsWith("transId")){
			text += data;
		}else if(localName.endsWith("merchantId")){
			text += data;
		}else if(localName.endsWith("merchantOrderId")){
			text += data;
		}else if(localName.endsWith("merchantOrderAmt")){
			text += data;
		}else if(localName.endsWith("respCode")){
			text += data;
		}else if(localName.endsWith("respDesc")){
			text += data;
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	/**
	 * The localName parameter here shadows the field. Matching uses the name of the tag being
	 * closed, not the last opened one.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(localName.endsWith("transId")){
			mResultEntity.setTransId(text.trim());
			text = "";
        }else if(localName.endsWith("merchantId")){
        	mResultEntity.setmerchantId(text.trim());
			text = "";
        }else if(localName.endsWith("merchantOrderId")){
        	mResultEntity.setmerchantOrderId(text.trim());
			text = "";
        }else if(localName.endsWith("merchantOrderAmt")){
        	mResultEntity.setmerchantOrderAmt(text.trim());
			text = "";
        }else if(localName.endsWith("respCode")){
        	mResultEntity.setrespCode(text.trim());
			text = "";
        }else if(localName.endsWith("respDesc")){
        	mResultEntity.setrespDesc(text.trim());
			text = "";
        }else if(localName.endsWith("umspay")){//如果遇到umspay的结束标签
        	mResultList.add(mResultEntity);
        	mResultEntity = new PayResultEntity();
        }
		
	}
	
	@Override
	public void startDocument() throws SAXException {
		// Both objects are created per document, so reusing the handler starts a new list each
		// parse.
		mResultEntity = new PayResultEntity();
        mResultList = new ArrayList<PayResultEntity>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.localName = localName;
	}
	
}
