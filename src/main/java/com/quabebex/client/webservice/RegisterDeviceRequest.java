/*
 * Carries a device registration request for ksoap2 as seven properties. Each one is sent as a
 * string in the data namespace, including the numeric apiLevel and the UUID. The three
 * KvmSerializable methods share one index order, the alphabetical order of the wire names, and any
 * change must be made in all three.
 */
package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class RegisterDeviceRequest implements KvmSerializable {
    /**
     * Must be non-null when serialized, because getProperty calls toString on it.
     */
    public UUID persistentId;
    public String product;
    public String manufacturer;
    public String model;
    public String operatingSystem;
    public String serviceVersion;
    public int apiLevel;
    
    @Override
    public Object getProperty(int idx) {
        switch (idx) {
        case 0:
            // The numeric level travels as decimal text, for example 21 becomes "21", and
            // setProperty parses it back.
            return Integer.toString(this.apiLevel);
        case 1:
            return this.manufacturer;
        case 2:
            return this.model;
        case 3:
            return this.operatingSystem;
        case 4:
            return this.persistentId.toString();
        case 5:
            return this.product;
        case 6:
            return this.serviceVersion;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // The count must match the switch cases 0..6; indexes beyond it are never asked for, and
        // they fall through to null in getProperty.
        return 7;
    }

    @Override
    public void getPropertyInfo(int idx, Hashtable ht, PropertyInfo info) {
        info.namespace = "https://control.service.example/service1/data";
        switch (idx) {
        case 0:
            info.name = "ApiLevel";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        case 1:
            info.name = "Manufacturer";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        case 2:
            info.name = "Model";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        case 3:
            info.name = "OperatingSystem";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        case 4:
            info.name = "PersistentId";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        case 5:
            info.name = "Product";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        case 6:
            info.name = "ServiceVersion";
            info.type = PropertyInfo.STRING_CLASS;
            return;
        }

    }

    @Override
    public void setProperty(int idx, Object val) {
        switch (idx) {
        case 0:
            // Non-numeric text here throws NumberFormatException, and a malformed UUID at index 4
            // throws IllegalArgumentException.
            this.apiLevel = Integer.parseInt((String)val);
            return;
        case 1:
            this.manufacturer = (String)val;
            return;
        case 2:
            this.model = (String)val;
            return;
        case 3:
            this.operatingSystem = (String)val;
            return;
        case 4:
            this.persistentId = UUID.fromString((String)val);
            return;
        case 5:
            this.product = (String)val;
            return;
        case 6:
            this.serviceVersion = (String)val;
            return;
        }

    }
}
