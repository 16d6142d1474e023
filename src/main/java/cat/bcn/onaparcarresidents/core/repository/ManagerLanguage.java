/*
 * Contract for persisting a language value passed as a string.
 */
package cat.bcn.onaparcarresidents.core.repository;

public interface ManagerLanguage
{
    void save(String language);
}
