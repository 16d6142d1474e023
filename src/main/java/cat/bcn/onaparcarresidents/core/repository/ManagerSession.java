/*
 * Session store with paired setter and getter for mobile, last update and platform values, plus
 * token clearing.
 */
package cat.bcn.onaparcarresidents.core.repository;

public interface ManagerSession
{
    void mobile(String mobile);
    String mobile();

    void lastUpdate(String lastUpdate);
    String lastUpdate();

    void platform(String platform);
    String platform();

    void clearTokens();
}
