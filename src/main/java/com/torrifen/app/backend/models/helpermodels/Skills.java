/*
 * Read-only holder of seven long counters, one per skill named by its fields, on top of BaseModel.
 * It has getters but no setters, so values must be assigned outside these methods; any field never
 * assigned reads as 0.
 */
package com.torrifen.app.backend.models.helpermodels;

public class Skills extends BaseModel {
    private long landlord;
    private long accountant;
    private long speculator;
    private long tycoon;
    private long innovator;
    private long lawyer;
    private long explorer;

    public long getLandlord() {
        return landlord;
    }

    public long getAccountant() {
        return accountant;
    }

    public long getSpeculator() {
        return speculator;
    }

    public long getTycoon() {
        return tycoon;
    }

    public long getInnovator() {
        return innovator;
    }

    public long getLawyer() {
        return lawyer;
    }

    public long getExplorer() {
        return explorer;
    }

}
