package com.quabebex.client.webservice;

import android.util.Base64;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

import tasks.TaskRunner;
import utils.Callback;
import utils.Logger;
import utils.NetworkSetup;

public class ControlService {
    private static final String logTag = "com.quabebex.client.webservice.p";

	// Public, synchronous interface
    public static TestConfig getTestConfig(DeviceIdentity info) {
        tg_k.k request = buildRequest("GetTestConfig", info);
        request.a("https://control.service.example/service1", "GetTestConfigResponse", TestConfigResponse.class);
        request.a(null, "GetTestConfigResult", TestConfig.class);
        TestConfig returnValue = null;

    	// Any exception from the call is logged, and null is returned.
    	try {
    		returnValue = (TestConfig)getResponseValue(request, "GetTestConfig");
        }
        catch (Exception ex) {
        	Logger.error(logTag, "GetTestConfig error", ex);
        }

        return returnValue;
    }

    public static RegisterDeviceResult registerDevice(RegisterDeviceRequest info) {
        tg_k.k request = buildRequest("RegisterDeviceRev2", info);
        RegisterDeviceResult returnValue = null;

    	try {
    		tg_k.i response = (tg_k.i)checkResponse(request, "RegisterDeviceRev2");
    		tg_k.i hash = (tg_k.i)response.getProperty(0);
			returnValue = new RegisterDeviceResult();
			returnValue.deviceId = Long.parseLong(hash.c("DeviceId"));
			returnValue.expiration = Long.parseLong(hash.c("Expiration"));
        }
        catch (Exception ex) {
        	Logger.error(logTag, "RegisterDeviceRev2 error", ex);
        }

        return returnValue;
    }
    
    // Public, asynchronous interface
	public static void getTestConfigAsync(DeviceIdentity deviceInfo, Callback<TestConfig> callback) {
		GetTestConfigTask task = new GetTestConfigTask(callback);
		
		// callback must be non-null here, because a rejected task reports null to it unchecked.
		try {
			TaskRunner.execute(task, new DeviceIdentity[]{deviceInfo});
		}
		catch (RejectedExecutionException ex) {
			Logger.error(logTag, "Failed GetTestConfigAsync, rejected task");
			callback.onResult(null);
		}
	}

	public static void registerDeviceAsync(RegisterDeviceRequest deviceInfo, Callback<RegisterDeviceResult> callback) {
		RegisterDeviceTask task = new RegisterDeviceTask(callback);
		
		try {
			TaskRunner.execute(task, new RegisterDeviceRequest[]{deviceInfo});
		}
		catch (RejectedExecutionException ex) {
			Logger.error(logTag, "Failed RegisterDeviceAsync, rejected task");
			if (callback != null)
				callback.onResult(null);
		}
	}
	
	public static void reportDeadzonesAsync(ReportDeadzonesRequest deviceInfo, Callback<Boolean> callback) {
		ReportDeadzonesTask task = new ReportDeadzonesTask(callback);
		
		try {
			TaskRunner.execute(task, new ReportDeadzonesRequest[]{deviceInfo});
		}
		catch (RejectedExecutionException ex) {
			Logger.error(logTag, "Failed ReportDeadzonesAsync, rejected task");
			if (callback != null)
				callback.onResult(null);
		}
	}
	
	// Public, synchronous report calls
    public static boolean receivedBurst(ReceivedBurstRequest info) {
		return sendRequest("ReceivedBurst", info);
    }

    public static boolean reportBurst(ReportBurstRequest info) {
		return sendRequest("ReportBurst", info);
    }

    public static boolean reportDeadzones(ReportDeadzonesRequest info) {
    	return sendRequest("ReportDeadzones", info);
    }
    
    public static boolean reportDownload(ReportDownloadRequest info) {
		return sendRequest("ReportDownload", info);
    }
    
	/**
	 * A tg_j.c result is logged and turned into null. Any other non-null result is returned
	 * unchanged.
	 */
	public static Object checkResponse(tg_k.k request, String opName) {
		doRequest(request, opName);

		if (request.a != null && request.a instanceof tg_j.c) {
			tg_j.c fault = (tg_j.c)request.a;
			Logger.error(logTag, String.format("SOAP fault: %s (%s)", fault.b, fault.a));
		}
		else if (request.a != null) {
			return request.a;
		}
		
		return null;
	}
    
	/**
	 * Behaves like checkResponse, but returns request.a() instead of request.a.
	 */
	public static Object getResponseValue(tg_k.k request, String opName) throws tg_j.c {
		doRequest(request, opName);

		if (request.a != null && request.a instanceof tg_j.c) {
			tg_j.c fault = (tg_j.c)request.a;
			Logger.error(logTag, String.format("SOAP fault: %s (%s)", fault.b, fault.a));
		}
		else if (request.a != null) {
			return request.a();
		}
		
		return null;
	}
	
	public static boolean sendRequest(String opName, Object info) {
		try {
			tg_k.k request = buildRequest(opName, info);
			return reportSucceeded(request, opName);
		}
		catch (Exception ex) {
        	Logger.error(logTag, opName + " error", ex);
        	return false;
        }
	}
	
	/**
	 * The return value comes from doRequest alone. A tg_j.c result is only logged.
	 */
	public static boolean reportSucceeded(tg_k.k request, String opName) {
		boolean succeeded = doRequest(request, opName);

		if (request.a != null && request.a instanceof tg_j.c) {
			tg_j.c fault = (tg_j.c)request.a;
			Logger.error(logTag, String.format("SOAP fault: %s (%s)", fault.b, fault.a));
		}

        return succeeded;
	}
	
	public static tg_k.k buildRequest(String opName, Object info) {
        tg_k.k request = new tg_k.k(110);
        request.q = true;
        request.o = true;

        tg_k.i soapObject = new tg_k.i("https://control.service.example/service1", opName);
        tg_k.h pi = new tg_k.h();
        pi.a("request");
        // info must be non-null, because its runtime class is read.
        pi.a(info.getClass());
        pi.b(info);
        soapObject.a(pi);
        request.b_3 = soapObject;

        return request;
	}
	
	public static boolean doRequest(tg_k.k request, String opName) {
		final int MAX_RETRIES = 3;
        String url = System.getProperty("quabebex.control", "https://control.service.example/Api/v1/Service.svc");
        // The operation name is appended to the action prefix, so ReportBurst is sent with an
        // action ending in "/IService/ReportBurst".
        String soapAction = "https://control.service.example/service1/IService/" + opName;
        boolean succeeded = false;
        ArrayList<tg_j.a> headers = new ArrayList<tg_j.a>();
        // Every attempt asks the server to close the connection afterwards.
        headers.add(new tg_j.a("Connection", "close"));

        NetworkSetup.prepare();
        tg_l.b envelope = new tg_l.b(url);
        
        // The loop runs MAX_RETRIES + 1 times, so there are up to four attempts, logged as calls 1
        // to 4.
        for (int i = 0; i <= MAX_RETRIES; ++i) {
        	Logger.debug(logTag, String.format(opName + " call: %d", i + 1));
        	
	        try {
	            // A success ends the loop. An exception moves straight on to the next attempt,
	            // with no delay.
	            envelope.a(soapAction, request, headers);
	            succeeded = true;
	            break;
	        }
	        catch (Exception e) {
                // Turn on request/response dumps so the failure can be logged
                if (!envelope.d) envelope.d = true;
				Logger.error(logTag, e);
	        }
        }

        // Once any attempt has failed, both payloads are logged, even if a later attempt
        // succeeded. NO_WRAP keeps each Base64 value on one log line, and a missing value is
        // logged as "null".
        if (envelope.d) {
        	Logger.debug(logTag, opName + " req: " + (envelope.e == null ? "null" : new String(Base64.encode(envelope.e.getBytes(), Base64.NO_WRAP))));
        	Logger.debug(logTag, opName + " resp: " + (envelope.f == null ? "null" : new String(Base64.encode(envelope.f.getBytes(), Base64.NO_WRAP))));
        }

        return succeeded;
	}
}
