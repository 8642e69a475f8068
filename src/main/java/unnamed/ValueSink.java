package unnamed;

/** Takes the values bound to a statement's arguments by 1-based index (see IndexedValues). */
interface ValueSink {
    void setLong(int index, long value);

    void setDouble(int index, double value);

    void setString(int index, String value);

    void setBytes(int index, byte[] value);

    void setNull(int index);

    void close();
}
