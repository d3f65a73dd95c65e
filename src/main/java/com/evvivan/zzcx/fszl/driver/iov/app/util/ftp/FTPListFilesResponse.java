/*
 * Listing reply: the inherited result code, which starts at 2, plus the list of files.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.util.ftp;

import java.util.List;

public class FTPListFilesResponse extends FTPBaseResponse {

    public List<FileBean> list;
}
