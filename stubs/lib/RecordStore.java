package lib;

import javax.microedition.rms.RecordStoreException;

/**
 * Stand-in for the converter's runtime: hands on to the host's record stores.
 */
public final class RecordStore {

    public static void aeleteRecordStore(String name) throws RecordStoreException {
        javax.microedition.rms.RecordStore.deleteRecordStore(name);
    }

    public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create)
            throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, create);
    }
}
