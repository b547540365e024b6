/*
 * Base for the JSON reply parsers: subclasses supply parseJSON, and two helpers read a reply's
 * status field, giving null for a null reply. A missing key makes getString throw JSONException.
 */
package com.galleren.lifestate.parser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
	
	public abstract T parseJSON(String response) throws JSONException;
	
	public String checkResponse(String response) throws JSONException {
	    String value;
	    if (response == null) {
	      value = null;
	    }else{
	      JSONObject json = new JSONObject(response);
	      value = json.getString("response");
	      // An error value is mapped to null, like a null reply.
	      if(value == null || value.equals("error")) {
	    	  value = null;
	      }
	    }
	    
	    return value;
  	}
	
	public String checkResponse2(String response) throws JSONException {
	    String IsOK;
	    if (response == null) {
	      IsOK = null;
	    }else{
	      JSONObject json = new JSONObject(response);
	      IsOK = json.getString("IsOk");
	      if(IsOK == null) {
	    	  IsOK = null;
	      }
	    }
	    
	    return IsOK;
  	}

}
