package com.galleren.lifestate.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that collects one PayResultEntity per closing umspay element; getParsedData is null
 * before parsing starts.
 */
public class PayResultParserHandler extends DefaultHandler {
	
	private List<PayResultEntity> mString ;
	private PayResultEntity mStringEntity ;
	/**
	 * Text may arrive in several characters() calls, so it is accumulated here and cleared when a
	 * known field element ends.
	 */
	private String temp = "";
	/**
	 * Name of the most recently opened element; it is not reset on end tags, so text after a field
	 * closes, such as whitespace before the next tag, is still appended.
	 */
	private String localName = "";
	
	public List<PayResultEntity> getParsedData() {
	    return mString;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		String data = new String(ch, start, length);
		// Matching uses endsWith, so a prefixed name like "ns:transId" also matches;
		// merchantOrderId is tested after merchantId, yet "merchantOrderId" does not end with
		// "merchantId", so the order does not clash.
		if(localName.endsWith("transId")){
			temp += data;
		}else if(localName.endsWith("merchantId")){
			temp += data;
		}else if(localName.endsWith("merchantOrderId")){
			temp += data;
		}else if(localName.endsWith("merchantOrderAmt")){
			temp += data;
		}else if(localName.endsWith("respCode")){
			temp += data;
		}else if(localName.endsWith("respDesc")){
			temp += data;
		}
	}
	
	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The trimmed text goes to the current entity, then the buffer is emptied so the next
		// field starts clean.
		if(localName.endsWith("transId")){
			mStringEntity.setTransId(temp.trim());
			temp = "";
        }else if(localName.endsWith("merchantId")){
        	mStringEntity.setmerchantId(temp.trim());
			temp = "";
        }else if(localName.endsWith("merchantOrderId")){
        	mStringEntity.setmerchantOrderId(temp.trim());
			temp = "";
        }else if(localName.endsWith("merchantOrderAmt")){
        	mStringEntity.setmerchantOrderAmt(temp.trim());
			temp = "";
        }else if(localName.endsWith("respCode")){
        	mStringEntity.setrespCode(temp.trim());
			temp = "";
        }else if(localName.endsWith("respDesc")){
        	mStringEntity.setrespDesc(temp.trim());
			temp = "";
        }else if(localName.endsWith("umspay")){//如果遇到umspay的结束标签
        	mString.add(mStringEntity);
        	mStringEntity = new PayResultEntity();
        }
		
	}
	
	@Override
	public void startDocument() throws SAXException {
		mStringEntity = new PayResultEntity();
        mString = new ArrayList<PayResultEntity>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.localName = localName;
	}
	
}
