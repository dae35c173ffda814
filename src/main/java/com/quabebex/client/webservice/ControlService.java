/*
 * Sends requests to a SOAP web service over HTTP through ksoap2 and turns the replies into client
 * objects or success flags. Every operation first builds an envelope with buildRequest, which
 * wraps the argument in one property named "request". doRequest then sends it, trying the
 * transport call up to four times. The reply is read in one of three ways: checkResponse returns
 * the raw body, getResponseValue returns the mapped result, and reportSucceeded returns only the
 * transport outcome. The async variants hand a task to TaskRunner and give the callback a null
 * result if the executor rejects the task.
 */
package com.quabebex.client.webservice;

import android.util.Base64;

import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import tasks.TaskRunner;
import utils.Callback;
import utils.Logger;
import utils.NetworkSetup;

public class ControlService {
    private static final String logTag = "com.quabebex.client.webservice.ControlService";

	// Public, synchronous interface
    public static TestConfig getTestConfig(DeviceIdentity info) {
        SoapSerializationEnvelope request = buildRequest("GetTestConfig", info);
        // These mappings let ksoap2 build the result as a TestConfig: the response element becomes
        // TestConfigResponse, and the result element is matched with no namespace.
        request.addMapping("https://control.service.example/service1", "GetTestConfigResponse", TestConfigResponse.class);
        request.addMapping(null, "GetTestConfigResult", TestConfig.class);
        // Stays null when the call faults, returns no body, or throws, because each of these paths
        // ends here without assigning it.
        TestConfig returnValue = null;

    	try {
    		returnValue = (TestConfig)getResponseValue(request, "GetTestConfig");
        }
        catch (Exception ex) {
        	Logger.error(logTag, "GetTestConfig error", ex);
        }

        return returnValue;
    }

    public static RegisterDeviceResult registerDevice(RegisterDeviceRequest info) {
        SoapSerializationEnvelope request = buildRequest("RegisterDeviceRev2", info);
        RegisterDeviceResult returnValue = null;

    	try {
    		SoapObject response = (SoapObject)checkResponse(request, "RegisterDeviceRev2");
    		// The first property of the body holds DeviceId and Expiration as text. If
    		// checkResponse returned null, this line throws, the exception is caught below, and
    		// the method returns null.
    		SoapObject hash = (SoapObject)response.getProperty(0);
			returnValue = new RegisterDeviceResult();
			returnValue.deviceId = Long.parseLong(hash.getPropertyAsString("DeviceId"));
			returnValue.expiration = Long.parseLong(hash.getPropertyAsString("Expiration"));
        }
        catch (Exception ex) {
        	Logger.error(logTag, "RegisterDeviceRev2 error", ex);
        }

        return returnValue;
    }
    
    // Public, asynchronous interface
	public static void getTestConfigAsync(DeviceIdentity deviceInfo, Callback<TestConfig> callback) {
		GetTestConfigTask task = new GetTestConfigTask(callback);
		
		try {
			// The single-element array is the task's parameter list. Any result reaches the
			// callback from the task, not from this method.
			TaskRunner.execute(task, new DeviceIdentity[]{deviceInfo});
		}
		catch (RejectedExecutionException ex) {
			Logger.error(logTag, "Failed GetTestConfigAsync, rejected task");
			// A rejected task still produces one callback call, with null, so a caller waiting on
			// it is not left hanging.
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
			// Unlike the config variant, this one accepts a null callback and skips the
			// notification.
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
		// The four report calls share sendRequest, so any exception, including a null argument,
		// comes back as false and never propagates.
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
	 * A SoapFault result is logged and turned into null. Any other non-null result is returned
	 * unchanged.
	 */
	public static Object checkResponse(SoapSerializationEnvelope request, String opName) {
		// The boolean from doRequest is ignored here; only bodyIn decides the result, so a body
		// that failed to arrive yields null.
		doRequest(request, opName);

		if (request.bodyIn != null && request.bodyIn instanceof SoapFault) {
			SoapFault fault = (SoapFault)request.bodyIn;
			Logger.error(logTag, String.format("SOAP fault: %s (%s)", fault.faultstring, fault.faultcode));
		}
		else if (request.bodyIn != null) {
			return request.bodyIn;
		}
		
		return null;
	}
    
	/**
	 * Behaves like checkResponse, but returns request.getResponse() instead of request.bodyIn.
	 */
	public static Object getResponseValue(SoapSerializationEnvelope request, String opName) throws SoapFault {
		doRequest(request, opName);

		if (request.bodyIn != null && request.bodyIn instanceof SoapFault) {
			SoapFault fault = (SoapFault)request.bodyIn;
			Logger.error(logTag, String.format("SOAP fault: %s (%s)", fault.faultstring, fault.faultcode));
		}
		else if (request.bodyIn != null) {
			// getResponse gives the result value inside the body, which is what the addMapping
			// calls in getTestConfig type, rather than the whole body object.
			return request.getResponse();
		}
		
		return null;
	}
	
	public static boolean sendRequest(String opName, Object info) {
		try {
			SoapSerializationEnvelope request = buildRequest(opName, info);
			// Building the envelope sits inside the try, so a null info, which fails in
			// buildRequest, is logged and reported as false.
			return reportSucceeded(request, opName);
		}
		catch (Exception ex) {
        	Logger.error(logTag, opName + " error", ex);
        	return false;
        }
	}
	
	/**
	 * The return value comes from doRequest alone. A SoapFault result is only logged.
	 */
	public static boolean reportSucceeded(SoapSerializationEnvelope request, String opName) {
		boolean succeeded = doRequest(request, opName);

		if (request.bodyIn != null && request.bodyIn instanceof SoapFault) {
			SoapFault fault = (SoapFault)request.bodyIn;
			Logger.error(logTag, String.format("SOAP fault: %s (%s)", fault.faultstring, fault.faultcode));
		}

        return succeeded;
	}
	
	public static SoapSerializationEnvelope buildRequest(String opName, Object info) {
        // 110 is ksoap2's SOAP 1.1 version code. dotNet adjusts namespace handling for .NET
        // services, and implicitTypes leaves out xsi:type attributes.
        SoapSerializationEnvelope request = new SoapSerializationEnvelope(110);
        request.dotNet = true;
        request.implicitTypes = true;

        SoapObject soapObject = new SoapObject("https://control.service.example/service1", opName);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("request");
        // The property type comes from the argument's runtime class, so info must be non-null, or
        // this line throws NullPointerException.
        pi.setType(info.getClass());
        pi.setValue(info);
        soapObject.addProperty(pi);
        request.bodyOut = soapObject;

        return request;
	}
	
	public static boolean doRequest(SoapSerializationEnvelope request, String opName) {
		// The loop runs i = 0..MAX_RETRIES inclusive, so 3 allows up to 4 attempts, logged as
		// calls 1 to 4.
		final int MAX_RETRIES = 3;
        // The endpoint can be overridden with the system property "quabebex.control"; otherwise
        // the built-in URL is used.
        String url = System.getProperty("quabebex.control", "https://control.service.example/Api/v1/Service.svc");
        // The SOAPAction is the namespace, then the IService interface, then the operation, for
        // example ".../IService/ReportBurst".
        String soapAction = "https://control.service.example/service1/IService/" + opName;
        boolean succeeded = false;
        ArrayList<HeaderProperty> headers = new ArrayList<HeaderProperty>();
        // "Connection: close" goes on every attempt, so each call opens a fresh connection instead
        // of reusing a kept-alive one.
        headers.add(new HeaderProperty("Connection", "close"));

        NetworkSetup.prepare();
        // The same transport serves every attempt, so debug turned on by one failure stays on for
        // the later ones and for the dump below.
        HttpTransportSE transport = new HttpTransportSE(url);
        
        for (int i = 0; i <= MAX_RETRIES; ++i) {
        	Logger.debug(logTag, String.format(opName + " call: %d", i + 1));
        	
	        try {
	            transport.call(soapAction, request, headers);
	            // The first attempt that does not throw ends the loop. An exception from the final
	            // attempt is only logged, never rethrown.
	            succeeded = true;
	            break;
	        }
	        catch (Exception e) {
                // Turn on request/response dumps so the failure can be logged
                if (!transport.debug) transport.debug = true;
				Logger.error(logTag, e);
	        }
        }

        // The dumps are logged only when debug is on, normally because some attempt failed. Base64
        // keeps each multi-line XML dump on a single log line.
        if (transport.debug) {
        	Logger.debug(logTag, opName + " req: " + (transport.requestDump == null ? "null" : new String(Base64.encode(transport.requestDump.getBytes(), Base64.NO_WRAP))));
        	Logger.debug(logTag, opName + " resp: " + (transport.responseDump == null ? "null" : new String(Base64.encode(transport.responseDump.getBytes(), Base64.NO_WRAP))));
        }

        return succeeded;
	}
}
