// Stand-in for the cdplibrary's BaseModel (ID check library, not served): the base of its result models.
package library.cdpdata.com.cdplibrary.bean;

/**
 * Base of the library's result models; the app uses none of its members.
 */
public class BaseModel {
}
