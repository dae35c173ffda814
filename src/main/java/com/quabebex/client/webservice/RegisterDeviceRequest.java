package com.quabebex.client.webservice;

import java.util.Hashtable;
import java.util.UUID;

/**
 * Each index must name the same field in all three switch methods and stay below getPropertyCount.
 * The order is alphabetical by the names set in getPropertyInfo, from ApiLevel to ServiceVersion.
 */
public class RegisterDeviceRequest implements tg_k.f {
    public UUID persistentId;
    public String product;
    public String manufacturer;
    public String model;
    public String operatingSystem;
    public String serviceVersion;
    public int apiLevel;
    
    /**
     * apiLevel goes out as a decimal string. persistentId must be non-null.
     */
    @Override
    public Object getProperty(int idx) {
        switch (idx) {
        case 0:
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
        return 7;
    }

    @Override
    public void getPropertyInfo(int idx, Hashtable ht, tg_k.h ai) {
        ai.i = "https://control.service.example/service1/data";
        switch (idx) {
        case 0:
            ai.h = "ApiLevel";
            ai.l = tg_k.h.b;
            return;
        case 1:
            ai.h = "Manufacturer";
            ai.l = tg_k.h.b;
            return;
        case 2:
            ai.h = "Model";
            ai.l = tg_k.h.b;
            return;
        case 3:
            ai.h = "OperatingSystem";
            ai.l = tg_k.h.b;
            return;
        case 4:
            ai.h = "PersistentId";
            ai.l = tg_k.h.b;
            return;
        case 5:
            ai.h = "Product";
            ai.l = tg_k.h.b;
            return;
        case 6:
            ai.h = "ServiceVersion";
            ai.l = tg_k.h.b;
            return;
        }

    }

    /**
     * Indices 0 and 4 parse text. For example, "abc" at index 0 throws NumberFormatException, and
     * a malformed UUID at index 4 throws IllegalArgumentException. Unknown indices are ignored.
     */
    @Override
    public void setProperty(int idx, Object val) {
        switch (idx) {
        case 0:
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
