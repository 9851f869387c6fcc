package com.pridevio;

/**
 * Declares phone-operator and channel login calls, each reporting to a UserView.
 */
public interface RequestSender
{
	public void phoneNumberOperatorLogin(String token,String number,UserView userView);
	public void channelLogin(String type,String api,String data,UserView userView);
}
