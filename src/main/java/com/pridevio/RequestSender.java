package com.pridevio;

public interface RequestSender
{
	public void sendRequest(String serviceName,String requestData,UserView userView);
	/**
	 * Same as the first overload, plus an explicit authToken argument.
	 */
	public void sendRequest(String serviceName,String requestData,String authToken,UserView userView);
}
