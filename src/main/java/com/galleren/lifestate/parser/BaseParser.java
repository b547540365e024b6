package com.galleren.lifestate.parser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {
	
	/**
	 * Subclasses turn a raw response string into their result object.
	 */
	public abstract T parseJSON(String paramString) throws JSONException;
	
	/**
	 * Returns null for null input or when the "response" value is "error"; otherwise returns that
	 * value.
	 */
	public String checkResponse(String paramString) throws JSONException {
	    String response;
	    if (paramString == null) {
	      response = null;
	    }else{
	      JSONObject json = new JSONObject(paramString);
	      response = json.getString("response");
	      if(response == null || response.equals("error")) {
	    	  response = null;
	      }
	    }
	    
	    return response;
  	}
	
	/**
	 * Returns the raw IsOk value, or null for null input. Callers treat an empty result as having
	 * no response.
	 */
	public String checkResponse2(String paramString) throws JSONException {
	    String IsOK;
	    if (paramString == null) {
	      IsOK = null;
	    }else{
	      JSONObject json = new JSONObject(paramString);
	      IsOK = json.getString("IsOk");
	      if(IsOK == null) {
	    	  IsOK = null;
	      }
	    }
	    
	    return IsOK;
  	}

}
