/*
 * Serializable snapshot of signal values: a generation number plus identifier and measurement
 * values held as ints, and the string field g5. Each value is stored as given, through a plain
 * setter or directly through its public field. No range checks or conversions happen here.
 */
package com.meltara.sqmp.function.signal.data;

import java.io.Serializable;

public class SignalData implements Serializable {
    /**
     * Ints default to 0, so a field that was never set looks the same as a reading of 0.
     */
    public int generation;
    public int mnc;
    public int cid;
    public int pci;
    public int lac;
    public int tac;
    public int dbm;
    public int cqi;
    public int psc;
    public int snr;
    public int rsrp;
    public int rssnr;
    public int rscp;
    public int rsrq;
    public int nodeBid;
    /**
     * The only non-int field; it stays null until set and is left out of toString.
     */
    public String g5;

    public int getCid() {
        return cid;
    }

    public int getCqi() {
        return cqi;
    }

    public int getDbm() {
        return dbm;
    }

    public int getGeneration() {
        return generation;
    }

    public int getLac() {
        return lac;
    }

    public int getMnc() {
        return mnc;
    }

    public int getNodeBid() {
        return nodeBid;
    }

    public int getPci() {
        return pci;
    }

    public int getPsc() {
        return psc;
    }

    public int getRscp() {
        return rscp;
    }

    public int getRsrp() {
        return rsrp;
    }

    public int getRsrq() {
        return rsrq;
    }

    public int getRssnr() {
        return rssnr;
    }

    public int getSnr() {
        return snr;
    }

    public int getTac() {
        return tac;
    }

    public String getG5() {
        return g5;
    }

    /**
     * No setter validates its argument; out-of-range or sentinel values are stored unchanged.
     */
    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCqi(int cqi) {
        this.cqi = cqi;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    public void setG5(String g5) {
        this.g5 = g5;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public void setNodeBid(int nodeBid) {
        this.nodeBid = nodeBid;
    }

    public void setPci(int pci) {
        this.pci = pci;
    }

    public void setPsc(int psc) {
        this.psc = psc;
    }

    public void setRscp(int rscp) {
        this.rscp = rscp;
    }

    public void setRsrp(int rsrp) {
        this.rsrp = rsrp;
    }

    public void setRsrq(int rsrq) {
        this.rsrq = rsrq;
    }

    public void setRssnr(int rssnr) {
        this.rssnr = rssnr;
    }

    public void setSnr(int snr) {
        this.snr = snr;
    }

    public void setTac(int tac) {
        this.tac = tac;
    }

    @Override
    public String toString() {
        // Prints all fifteen int fields but not g5, in an order that differs from the
        // declarations, with rssnr before rsrp and rscp last.
        return "SignalData{" +
                "generation=" + generation +
                ", mnc=" + mnc +
                ", cid=" + cid +
                ", pci=" + pci +
                ", lac=" + lac +
                ", tac=" + tac +
                ", dbm=" + dbm +
                ", cqi=" + cqi +
                ", psc=" + psc +
                ", snr=" + snr +
                ", rssnr=" + rssnr +
                ", rsrp=" + rsrp +
                ", rsrq=" + rsrq +
                ", nodeBid=" + nodeBid +
                ", rscp=" + rscp +
                '}';
    }
}
