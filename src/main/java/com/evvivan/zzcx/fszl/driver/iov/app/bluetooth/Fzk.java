/*
 * Builds one command packet: start byte, a header holding the serial number and length, command,
 * payload, checksum and end byte. It then encrypts the whole frame with AES. A command method and
 * data must both be called before build, because build reads data.length.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.bluetooth;

/**
 * 数据包
 */
public class Fzk {

    //数据头
    private byte start = (byte) 0xAA;
    //数据尾
    private byte end = (byte) 0x55;
    //指令
    private byte cmd;
    //指令里面携带的详细信息
    private byte[] data;

    public Fzk open() {
        return cmd(FzkConfig.OPEN);
    }

    public Fzk close() {
        return cmd(FzkConfig.CLOSE);
    }

    public Fzk heart() {
        return cmd(FzkConfig.STATUS);
    }

    public Fzk firstAuth() {
        return cmd(FzkConfig.FIRST_AUTH);
    }

    public Fzk secondAuth() {
        return cmd(FzkConfig.SECOND_AUTH);
    }

    private Fzk cmd(byte cmd) {
        this.cmd = cmd;
        return this;
    }

    public Fzk data(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data 不能为空");
        } else {
            this.data = data;
        }
        return this;
    }

    /**
     * 创建完全的数据包并加密
     */
    public byte[] build() {
        byte[] body = new byte[5 + this.data.length];
        body[0] = start;
        // Example: serial 3 with a 4-byte payload gives (3 << 4) | 6 = 0x36. Each build call
        // consumes the next serial number.
        body[1] = head(FzkConfig.getSerialNo(), (byte) (2 + this.data.length));
        body[2] = cmd;
        int index = 3;
        for (int i = 0; i < this.data.length; i++) {
            body[index++] = data[i];
        }
        // The checksum covers the header, command and payload, and stops before the checksum and
        // end slots.
        body[index++] = getVerfy(body);
        body[index] = end;
        return AesUtils.encrypt(FzkConfig.KEY, FzkConfig.IV, body);
    }

    /**
     * 计算校验码
     * 从body[1]到body[length-3]求和，取低8位
     *
     * @param body
     * @return 校验码
     */
    public static byte getVerfy(byte[] body) {
        int verfy = 0;
        for (int i = 1; i < body.length - 2; i++) {
            // Masking at each step keeps the sum in 0..255; a header of 0x36, a command of 0x13
            // and a payload of 0x01 give 0x4A.
            verfy = (verfy + body[i]) & 0xFF;
        }
        return (byte) verfy;
    }

    /**
     * 计算头部
     * <p>
     * 高4位为序列号（0~15），低4位为长度
     *
     * @param serialNo
     * @param bodyDataLen
     * @return 头部字节
     */
    private byte head(byte serialNo, byte bodyDataLen) {
        return (byte) (serialNo << 4 | bodyDataLen);
    }


}
