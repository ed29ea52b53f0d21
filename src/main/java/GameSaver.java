/*
 * Keeps the sound and music mute flags, five high scores with names, and a snapshot of the running
 * game, and persists them in the record store "LAK" as three records. Record 1 holds one byte that
 * is 1 when sound is on, record 2 does the same for music, and record 3 holds the serialized
 * state. serialize and deserialize use a purely positional binary layout, so both must handle the
 * same fields in the same order. save opens the store, lets writeRecord choose between appending
 * and overwriting, and closes the store.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameSaver {
    public boolean soundMuted;
    public boolean musicMuted;
    /**
     * The array lengths fix how many ints and strings serialize writes and deserialize expects.
     */
    public int[] highScores = new int[5];
    public String[] highScoreNames = new String[5];
    public boolean gameInProgress;
    public boolean paused;
    private Skelton skeleton;
    /**
     * Set by save before any record is written. It is true when the store held fewer than three
     * records, which tells writeRecord it may need to append.
     */
    private boolean isNewStore;

    public GameSaver(Skelton skeleton) {
        this.skeleton = skeleton;
        System.out.println("game---- " + skeleton.game);
    }

    private byte[] serialize() {
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        byte[] data = null;

        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            // Layout is 5 ints, 5 UTF names, two flags, the level byte, the file flag, 15 ints of
            // game fields, then the petrolHits ints. deserialize must match this exactly.
            for (int i = 0; i < highScores.length; ++i) {
                dos.writeInt(highScores[i]);
            }

            for (int i = 0; i < highScoreNames.length; ++i) {
                dos.writeUTF(highScoreNames[i]);
            }

            dos.writeBoolean(gameInProgress);
            dos.writeBoolean(paused);

            // Only the low 8 bits are written and readByte sign-extends, so level must stay within
            // -128..127 to survive the round trip.
            dos.writeByte(skeleton.game.level);
            dos.writeBoolean(skeleton.game.fileInFlight);
            dos.writeInt(skeleton.game.worldWidth);
            dos.writeInt(skeleton.game.scrollX);
            dos.writeInt(skeleton.game.playerX);
            dos.writeInt(skeleton.game.playerY);
            dos.writeInt(skeleton.game.fileX);
            dos.writeInt(skeleton.game.fileY);
            dos.writeInt(skeleton.game.frameCounter);
            dos.writeInt(skeleton.game.frameTimer);
            dos.writeInt(skeleton.game.secondsLeft);
            dos.writeInt(skeleton.game.levelSeconds);
            dos.writeInt(skeleton.game.maxFuel);
            dos.writeInt(skeleton.game.score);
            dos.writeInt(skeleton.game.cash);
            dos.writeInt(skeleton.game.delivered);
            dos.writeInt(skeleton.game.fuel);
            // petrolHits is skipped entirely when it is null, so the data then ends after fuel.
            for (int i = 0; skeleton.game.petrolHits != null && i < skeleton.game.petrolHits.length; ++i) {
                dos.writeInt(skeleton.game.petrolHits[i]);
            }
            data = baos.toByteArray();
        } catch (Exception e) {
            System.out.println("compdb  " + e + "compreess to byte");
        } finally {
            try {
                dos.close();
            } catch (Exception e) {
            }

            try {
                baos.close();
            } catch (Exception e) {
                System.out.println("compdb  " + e);
            }
        }

        return data;
    }

    /**
     * Reads the fields back in the order serialize wrote them. Short input raises an exception
     * part-way, so fields read before it keep their new values and the rest stay unchanged.
     */
    final void deserialize(byte[] data) {
        DataInputStream dis = null;

        try {
            dis = new DataInputStream(new ByteArrayInputStream(data));

            for (int i = 0; i < highScores.length; ++i) {
                highScores[i] = dis.readInt();
            }

            for (int i = 0; i < highScoreNames.length; ++i) {
                highScoreNames[i] = dis.readUTF();
            }

            gameInProgress = dis.readBoolean();
            paused = dis.readBoolean();

            skeleton.game.level = dis.readByte();
            skeleton.game.fileInFlight = dis.readBoolean();
            skeleton.game.worldWidth = dis.readInt();
            skeleton.game.scrollX = dis.readInt();

            skeleton.game.playerX = dis.readInt();
            skeleton.game.playerY = dis.readInt();
            skeleton.game.fileX = dis.readInt();
            skeleton.game.fileY = dis.readInt();

            skeleton.game.frameCounter = dis.readInt();
            skeleton.game.frameTimer = dis.readInt();
            skeleton.game.secondsLeft = dis.readInt();
            skeleton.game.levelSeconds = dis.readInt();
            skeleton.game.maxFuel = dis.readInt();
            skeleton.game.score = dis.readInt();
            skeleton.game.cash = dis.readInt();
            skeleton.game.delivered = dis.readInt();
            skeleton.game.fuel = dis.readInt();

            // Reads as many ints as the current petrolHits array holds, so its length must equal
            // the length that was saved.
            for (int i = 0; i < skeleton.game.petrolHits.length; ++i) {
                skeleton.game.petrolHits[i] = dis.readInt();
            }

        } catch (Exception e) {
            System.out.println("ex in expand to var" + e);
        } finally {
            try {
                dis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Appends only when the store was found new and the id lies past the current record count. In
     * a fresh store, ids are assigned 1, 2, 3 in order, so calls for 1, 2 and 3 on an empty store
     * append onto matching ids. Otherwise setRecord overwrites the existing record.
     */
    private void writeRecord(RecordStore store, byte[] data, int recordId) {
        try {
            if(this.isNewStore && recordId > store.getNumRecords()) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(recordId, data, 0, data.length);
            }

        } catch (RecordStoreNotFoundException e) {
            System.out.println("Ex1 in insertData for id=" + recordId);
        } catch (Exception e) {
            System.out.println("Ex2 in insertData for id=" + recordId);
        }

    }

    public final void save() {
        byte[] flag = new byte[1];

        try {
            RecordStore store = RecordStore.openRecordStore("LAK", true);
            // A first save finds 0 records and appends all three, while later saves find 3 and
            // overwrite them.
            if(store.getNumRecords() < 3) {
                this.isNewStore = true;
            } else {
                this.isNewStore = false;
            }

            if(!this.soundMuted) {
                flag[0] = 1;
            } else {
                flag[0] = 0;
            }

            // The same one-byte buffer is refilled for the music flag once this write is done.
            this.writeRecord(store, flag, 1);
            if(!this.musicMuted) {
                flag[0] = 1;
            } else {
                flag[0] = 0;
            }

            this.writeRecord(store, flag, 2);
            this.writeRecord(store, this.serialize(), 3);
            store.closeRecordStore();
        } catch (Exception e) {
            return;
        }
    }
}
