package app;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

/**
 * 记录操作封装。
 */
public class RecordStoreWrapper {

    protected RecordStore store;
    protected String name;

    /**
     * 根据记录名构造一个记录对象
     *
     * @param name 记录名
     */
    public RecordStoreWrapper(String name) {
        try {
            this.name = name;
            // The store is created if it is missing. Errors are swallowed, and store stays null if
            // the open fails.
            store     = RecordStore.openRecordStore( this.name, true );
        } //end of try
        catch (RecordStoreFullException e) {}
        catch (RecordStoreException e) {}
    }


    /**
     * 取得记录中记录的条数
     *
     * @return 记录的条数
     */
    public int getRecordCount() {
        // Returns 0 if the count cannot be read.
        int count = 0;
        try {
            count = store.getNumRecords();
        } //end of try
        catch (RecordStoreException e) {}
        return count;
    } //end of getRecordCount


    /**
     * 从记录中取得recordId的记录
     * @param recordId 记录ID
     * @return 返回所取得的记录
     */
    public byte[] getRecord(int recordId) {
        // Returns null if the record cannot be read.
        byte[] record = null;
        try {
            record = store.getRecord( recordId );
        } //end of try
        catch (RecordStoreFullException e) {}
        catch (RecordStoreException e) {}
        return record;
    } //end of getRecord


    /**
     * 重新设置记录集中recordId对应的记录条目
     *
     * @param recordId 记录ID
     * @param newData  新数据
     * @param offset   新数据的起始位置
     * @param numBytes 新数据的长度
     */
    public void setRecord(int recordId, byte[] newData, int offset,
                          int numBytes) {
        try {
            store.setRecord( recordId, newData, offset, numBytes );
        } //end of try
        catch (RecordStoreFullException e) {}
        catch (RecordStoreException e) {}
    } //end of setRecord


    /**
     * 向记录集中增加一条记录
     *
     * @param data     需要增加的记录中的内容
     * @param offset   需要增加的记录中的内容的起始位置
     * @param numBytes 需要增加的记录中的内容的长度
     * @return 返回所增加记录的ID
     */
    public int addRecord(byte[] data, int offset, int numBytes) {
        // Returns 0 on failure. RMS record IDs start at 1, so 0 never names a real record.
        int recordId = 0;
        try {
            recordId = store.addRecord( data, offset, numBytes );
        } //end of try
        catch (RecordStoreFullException e) {}
        catch (RecordStoreException e) {}
        return recordId;
    } //end of addRecord


    /**
     * 从字节数组中读取一个int，并将该int返回
     *
     * @param buf    用于从中读数据的字节数组
     * @param offset 用于从中读数据的字节数组的开始位置
     * @return 返回从给定字节数组中读取的int值
     */
    public int readInt(byte[] buf, int offset) {
        // Big-endian read of 4 bytes from offset. Masking with 0xFF stops sign extension, so byte
        // -1 counts as 255. The bytes 00 00 01 2C give 300.
        return ((0xFF&buf[offset]) << 24) |
                ((0xFF&buf[offset + 1]) << 16) |
                ((0xFF&buf[offset + 2]) << 8) |
                (0xFF&buf[offset + 3]);
    } //end of readInt


    /**
     * 将一个int写入到给定字节数组中
     *
     * @param iValue 需要写入的int值
     * @param buf    需要写入的byte数组
     * @param offset 需要写入的byte数组的起始位置
     */
    public void writeInt(int iValue, byte[] buf, int offset) {
        // Big-endian write needing 4 bytes from offset. The byte cast keeps only the low 8 bits,
        // so the sign-extended shift of the top byte is harmless. 300 is written as 00 00 01 2C.
        buf[offset] = (byte)((iValue&0xFF000000) >> 24);
        buf[offset + 1] = (byte)((iValue&0x00FF0000) >> 16);
        buf[offset + 2] = (byte)((iValue&0x0000FF00) >> 8);
        buf[offset + 3] = (byte)(iValue&0x000000FF);
    } //end of writeInt


    /**
     * 将一个字节数组数据按照每16位转化为字符数组
     * <p>
     * e.g. 对于字节数组{0x01, 0x01, 0x00, 0X10, 0x0A, 0x0A}, <br>
     * <br>
     * 其返回的字符串的为"前个字符为\u0101, 后个字符为\u0A0A"
     *
     * @param buf    用于获取数据的字节数组
     * @param offset 获取的起始位置
     * @param length 获取数据的长度
     * @return 返回所获得的字符串
     */
    public String readString (byte[] buf, int offset, int length) {

        // buf的长度不一定是偶数，直接除去1/2保证不会越界
        char[] cBuf = new char[length/2];

        for (int i = 0; i < cBuf.length; i++) {
            cBuf[i] = (char)(((0xFF&buf[offset + (i*2)])<<8) | (0xFF&buf[offset + (i*2) + 1]));
        }
        return new String (cBuf);
    } //end of readString


    /**
     * 将一个字符串按照每16位转化为字节数组
     * <p>
     * e.g. 对于字符串"前个字符为\u0101, 后个字符为\u0A0A"<br>
     * <br>
     *
     * 其返回的字节数组的{0x01, 0x01, 0x00, 0X10, 0x0A, 0x0A}
     *
     * @param str 待转化为字节数组的字符串
     * @param buf 转换后的字节数组
     * @param offset buf数组的起始位置
     * @return 返回buf中有数据的长度
     */
    public int writeString(String str, byte[] buf, int offset) {
        // Null or empty input writes nothing and returns 0. Otherwise buf needs 2 * length bytes
        // from offset, and the return value is that count.
        if ((str != null) && (str.length() >= 1)) {
            int byteCount = 0;
            for (int i = 0; i < str.length(); i++) {
                char tmpChar = str.charAt(i);
                buf[offset + (i*2)] = (byte)((tmpChar&0xFF00) >> 8);
                buf[offset + (i*2) + 1] = (byte)(tmpChar&0x00FF);

                byteCount += 2;
            }

            return byteCount;
        } //end of if ((str != null) && (str.length() >= 1))
        else return 0;
    } //end of writeString


    /**
     * 取得ID为recordId中的记录的长度
     *
     * @param recordId 记录ID
     * @return 返回该记录的实际长度
     */
    public int getRecordSize(int recordId) {
        // Returns 0 if the size cannot be read.
        int recordSize = 0;
        try {
            recordSize = store.getRecordSize( recordId );
        } //end of try
        catch (RecordStoreException e) {}
        return recordSize;
    } //end of getRecordSize


    /**
     * 静态删除记录集
     *
     * @param name 待删除记录集的名字
     */
    public static void deleteStore(String name) {

        try {
            // Failure is silent, including when the store is still open, since RMS refuses to
            // delete an open store.
            RecordStore.deleteRecordStore( name );
        } //end of try
        catch (RecordStoreException e) {}
    } //end of deleteStore


    /**
     * 关闭记录集
     */
    public void close() {

        try {
            store.closeRecordStore();
        } //end of try
        catch (RecordStoreException e) {}
    } //end of close

}//end of class RecordStoreWrapper
