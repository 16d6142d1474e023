/*
 * Maps the JSON object that CrmObj holds under client. Gson calls the empty constructor, then
 * matches each snake_case key named in @SerializedName to a camelCase field. String fields keep
 * the text as sent. Eight fields are typed Object, so their getters return whatever Gson built for
 * that key and callers must check the type before casting. toString lists every field for logging,
 * in its own order rather than in declaration order.
 */
package cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM;

import com.google.gson.annotations.SerializedName;

public class Client{

	@SerializedName("ab_categoriacliente")
	private String abCategoriacliente;

	/**
	 * Typed Object: Gson's default handling turns a JSON string into a String, a number into a
	 * Double, an object into a Map and an array into a List, and leaves null when the key is null
	 * or absent.
	 */
	@SerializedName("ab_grupocontacto")
	private Object abGrupocontacto;

	@SerializedName("ab_prefijo")
	private String abPrefijo;

	@SerializedName("ab_subtipocliente")
	private String abSubtipocliente;

	@SerializedName("ab_tipocliente")
	private String abTipocliente;

	@SerializedName("ab_vip")
	private String abVip;

	/**
	 * The five address1 fields are all Object, so a postal code sent as the number 12345 comes
	 * back from its getter as the Double 12345.0, not as text.
	 */
	@SerializedName("address1_city")
	private Object address1City;

	@SerializedName("address1_country")
	private Object address1Country;

	@SerializedName("address1_line1")
	private Object address1Line1;

	@SerializedName("address1_postalcode")
	private Object address1Postalcode;

	@SerializedName("address1_stateorprovince")
	private Object address1Stateorprovince;

	@SerializedName("contactid")
	private String contactid;

	/**
	 * createdon is stored as the raw string, with no date parsing in this class.
	 */
	@SerializedName("createdon")
	private String createdon;

	@SerializedName("emailaddress1")
	private String emailaddress1;

	@SerializedName("fullname")
	private String fullname;

	@SerializedName("id_fiscal")
	private String idFiscal;

	/**
	 * This idorigen is separate from CrmObj's own idorigen field, because each is read from its
	 * own level of the JSON.
	 */
	@SerializedName("idorigen")
	private String idorigen;

	/**
	 * mobilephone and telephone2 are Object while telephone1 is String, so only telephone1 reads
	 * as text whenever it is present; the other two may come back as a Double or a Map.
	 */
	@SerializedName("mobilephone")
	private Object mobilephone;

	@SerializedName("telephone1")
	private String telephone1;

	@SerializedName("telephone2")
	private Object telephone2;

	public Client(){

	}

	public void setIdFiscal(String idFiscal){
		this.idFiscal = idFiscal;
	}

	public String getIdFiscal(){
		return idFiscal;
	}

	public void setAbSubtipocliente(String abSubtipocliente){
		this.abSubtipocliente = abSubtipocliente;
	}

	public String getAbSubtipocliente(){
		return abSubtipocliente;
	}

	/**
	 * The Object setters accept any value, so a value set by hand may differ in type from the one
	 * Gson would produce for the same key.
	 */
	public void setAddress1City(Object address1City){
		this.address1City = address1City;
	}

	public Object getAddress1City(){
		return address1City;
	}

	public void setAddress1Stateorprovince(Object address1Stateorprovince){
		this.address1Stateorprovince = address1Stateorprovince;
	}

	public Object getAddress1Stateorprovince(){
		return address1Stateorprovince;
	}

	public void setContactid(String contactid){
		this.contactid = contactid;
	}

	public String getContactid(){
		return contactid;
	}

	public void setAbVip(String abVip){
		this.abVip = abVip;
	}

	public String getAbVip(){
		return abVip;
	}

	public void setIdorigen(String idorigen){
		this.idorigen = idorigen;
	}

	public String getIdorigen(){
		return idorigen;
	}

	public void setTelephone2(Object telephone2){
		this.telephone2 = telephone2;
	}

	public Object getTelephone2(){
		return telephone2;
	}

	public void setTelephone1(String telephone1){
		this.telephone1 = telephone1;
	}

	public String getTelephone1(){
		return telephone1;
	}

	public void setAddress1Postalcode(Object address1Postalcode){
		this.address1Postalcode = address1Postalcode;
	}

	public Object getAddress1Postalcode(){
		return address1Postalcode;
	}

	public void setCreatedon(String createdon){
		this.createdon = createdon;
	}

	public String getCreatedon(){
		return createdon;
	}

	public void setEmailaddress1(String emailaddress1){
		this.emailaddress1 = emailaddress1;
	}

	public String getEmailaddress1(){
		return emailaddress1;
	}

	public void setAbCategoriacliente(String abCategoriacliente){
		this.abCategoriacliente = abCategoriacliente;
	}

	public String getAbCategoriacliente(){
		return abCategoriacliente;
	}

	public void setAddress1Country(Object address1Country){
		this.address1Country = address1Country;
	}

	public Object getAddress1Country(){
		return address1Country;
	}

	public void setAbTipocliente(String abTipocliente){
		this.abTipocliente = abTipocliente;
	}

	public String getAbTipocliente(){
		return abTipocliente;
	}

	public void setMobilephone(Object mobilephone){
		this.mobilephone = mobilephone;
	}

	public Object getMobilephone(){
		return mobilephone;
	}

	public void setAddress1Line1(Object address1Line1){
		this.address1Line1 = address1Line1;
	}

	public Object getAddress1Line1(){
		return address1Line1;
	}

	public void setAbPrefijo(String abPrefijo){
		this.abPrefijo = abPrefijo;
	}

	public String getAbPrefijo(){
		return abPrefijo;
	}

	public void setFullname(String fullname){
		this.fullname = fullname;
	}

	public String getFullname(){
		return fullname;
	}

	public void setAbGrupocontacto(Object abGrupocontacto){
		this.abGrupocontacto = abGrupocontacto;
	}

	public Object getAbGrupocontacto(){
		return abGrupocontacto;
	}

	@Override
 	public String toString(){
		// Each value is wrapped in single quotes, and a null one prints as 'null'. An Object field
		// holding a Map prints the Map's own braces inside the quotes.
		return 
			"Client{" + 
			"id_fiscal = '" + idFiscal + '\'' + 
			",ab_subtipocliente = '" + abSubtipocliente + '\'' + 
			",address1_city = '" + address1City + '\'' + 
			",address1_stateorprovince = '" + address1Stateorprovince + '\'' + 
			",contactid = '" + contactid + '\'' + 
			",ab_vip = '" + abVip + '\'' + 
			",idorigen = '" + idorigen + '\'' + 
			",telephone2 = '" + telephone2 + '\'' + 
			",telephone1 = '" + telephone1 + '\'' + 
			",address1_postalcode = '" + address1Postalcode + '\'' + 
			",createdon = '" + createdon + '\'' + 
			",emailaddress1 = '" + emailaddress1 + '\'' + 
			",ab_categoriacliente = '" + abCategoriacliente + '\'' + 
			",address1_country = '" + address1Country + '\'' + 
			",ab_tipocliente = '" + abTipocliente + '\'' + 
			",mobilephone = '" + mobilephone + '\'' + 
			",address1_line1 = '" + address1Line1 + '\'' + 
			",ab_prefijo = '" + abPrefijo + '\'' + 
			",fullname = '" + fullname + '\'' + 
			",ab_grupocontacto = '" + abGrupocontacto + '\'' + 
			"}";
		}
}
