package com.calvazo.mhbsdk.api;

/** The health-bank service's endpoints; the system property mhbsdk.api.origin overrides the server. */
public final class ApiPaths {

	private static final String HOST = System.getProperty("mhbsdk.api.origin", "http://127.0.0.1:8080") + "/mhbsdk/";

	public static final String preCheck = HOST + "PreCheck";
	public static final String recordList = HOST + "RecordList";
	public static final String fileRequest = HOST + "FileRequest";
	public static final String fileComplete = HOST + "FileComplete";
}
