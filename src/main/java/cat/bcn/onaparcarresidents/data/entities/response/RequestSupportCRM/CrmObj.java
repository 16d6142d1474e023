/*
 * Models the object held under the CrmObj key of ResponseSupportRequestCRM. Gson builds it through
 * the empty constructor and fills each field by its @SerializedName key. For nested objects whose
 * keys are present it creates Caracteristicas, Origen, Negocio, Tematica, Client and Detalles, and
 * it leaves the field null otherwise. Five fields are typed Object and hold whatever Gson produced
 * for their keys. toString walks the whole tree by calling the nested objects' own toString
 * methods.
 */
package cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM;

import com.google.gson.annotations.SerializedName;

public class CrmObj {

	@SerializedName("descripcion")
	private String descripcion;

	/**
	 * caracteristicas, negocio, tematica and detalles carry the same three keys, but they are
	 * separate classes, so an instance of one cannot be assigned to another of these fields.
	 */
	@SerializedName("caracteristicas")
	private Caracteristicas caracteristicas;

	@SerializedName("propietario")
	private String propietario;

	/**
	 * idorigen exists both here and on Client; the two are read from different JSON levels and are
	 * not linked.
	 */
	@SerializedName("idorigen")
	private String idorigen;

	/**
	 * origen is an object holding a name and an int valor, not a plain string like idorigen.
	 */
	@SerializedName("origen")
	private Origen origen;

	@SerializedName("title")
	private String title;

	@SerializedName("negocio")
	private Negocio negocio;

	@SerializedName("gdpr")
	private String gdpr;

	/**
	 * destPhone, idservicioorigen, surname, matricula and localizacion are Object: a JSON string
	 * arrives as a String, a number as a Double, an object as a Map, and a null or missing key as
	 * null.
	 */
	@SerializedName("dest_phone")
	private Object destPhone;

	@SerializedName("idservicioorigen")
	private Object idservicioorigen;

	@SerializedName("tematica")
	private Tematica tematica;

	/**
	 * phone and email are plain Strings at this level, separate from the telephone and email
	 * fields inside client.
	 */
	@SerializedName("phone")
	private String phone;

	@SerializedName("surname")
	private Object surname;

	@SerializedName("name")
	private String name;

	@SerializedName("matricula")
	private Object matricula;

	@SerializedName("localizacion")
	private Object localizacion;

	@SerializedName("client")
	private Client client;

	@SerializedName("doc")
	private String doc;

	/**
	 * ticketnumber is kept as a String, so any letters or separators in it survive exactly as
	 * sent.
	 */
	@SerializedName("ticketnumber")
	private String ticketnumber;

	@SerializedName("detalles")
	private Detalles detalles;

	@SerializedName("email")
	private String email;

	@SerializedName("puntodeentrada")
	private String puntodeentrada;

	@SerializedName("status")
	private String status;

	public CrmObj(){

	}

	public void setDescripcion(String descripcion){
		this.descripcion = descripcion;
	}

	public String getDescripcion(){
		return descripcion;
	}

	public void setCaracteristicas(Caracteristicas caracteristicas){
		this.caracteristicas = caracteristicas;
	}

	public Caracteristicas getCaracteristicas(){
		return caracteristicas;
	}

	public void setPropietario(String propietario){
		this.propietario = propietario;
	}

	public String getPropietario(){
		return propietario;
	}

	public void setIdorigen(String idorigen){
		this.idorigen = idorigen;
	}

	public String getIdorigen(){
		return idorigen;
	}

	public void setOrigen(Origen origen){
		this.origen = origen;
	}

	public Origen getOrigen(){
		return origen;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public String getTitle(){
		return title;
	}

	public void setNegocio(Negocio negocio){
		this.negocio = negocio;
	}

	public Negocio getNegocio(){
		return negocio;
	}

	public void setGdpr(String gdpr){
		this.gdpr = gdpr;
	}

	public String getGdpr(){
		return gdpr;
	}

	public void setDestPhone(Object destPhone){
		this.destPhone = destPhone;
	}

	public Object getDestPhone(){
		return destPhone;
	}

	public void setIdservicioorigen(Object idservicioorigen){
		this.idservicioorigen = idservicioorigen;
	}

	public Object getIdservicioorigen(){
		return idservicioorigen;
	}

	public void setTematica(Tematica tematica){
		this.tematica = tematica;
	}

	public Tematica getTematica(){
		return tematica;
	}

	public void setPhone(String phone){
		this.phone = phone;
	}

	public String getPhone(){
		return phone;
	}

	public void setSurname(Object surname){
		this.surname = surname;
	}

	public Object getSurname(){
		return surname;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setMatricula(Object matricula){
		this.matricula = matricula;
	}

	public Object getMatricula(){
		return matricula;
	}

	public void setLocalizacion(Object localizacion){
		this.localizacion = localizacion;
	}

	public Object getLocalizacion(){
		return localizacion;
	}

	public void setClient(Client client){
		this.client = client;
	}

	public Client getClient(){
		return client;
	}

	public void setDoc(String doc){
		this.doc = doc;
	}

	public String getDoc(){
		return doc;
	}

	public void setTicketnumber(String ticketnumber){
		this.ticketnumber = ticketnumber;
	}

	public String getTicketnumber(){
		return ticketnumber;
	}

	public void setDetalles(Detalles detalles){
		this.detalles = detalles;
	}

	public Detalles getDetalles(){
		return detalles;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}

	public void setPuntodeentrada(String puntodeentrada){
		this.puntodeentrada = puntodeentrada;
	}

	public String getPuntodeentrada(){
		return puntodeentrada;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// Nested objects print through their own toString inside the quotes, for example
		// caracteristicas = 'Caracteristicas{descripcion = 'x',...}', and an absent one prints as
		// 'null'.
		return 
			"CrmObj{" + 
			"descripcion = '" + descripcion + '\'' + 
			",caracteristicas = '" + caracteristicas + '\'' + 
			",propietario = '" + propietario + '\'' + 
			",idorigen = '" + idorigen + '\'' + 
			",origen = '" + origen + '\'' + 
			",title = '" + title + '\'' + 
			",negocio = '" + negocio + '\'' + 
			",gdpr = '" + gdpr + '\'' + 
			",dest_phone = '" + destPhone + '\'' + 
			",idservicioorigen = '" + idservicioorigen + '\'' + 
			",tematica = '" + tematica + '\'' + 
			",phone = '" + phone + '\'' + 
			",surname = '" + surname + '\'' + 
			",name = '" + name + '\'' + 
			",matricula = '" + matricula + '\'' + 
			",localizacion = '" + localizacion + '\'' + 
			",client = '" + client + '\'' + 
			",doc = '" + doc + '\'' + 
			",ticketnumber = '" + ticketnumber + '\'' + 
			",detalles = '" + detalles + '\'' + 
			",email = '" + email + '\'' + 
			",puntodeentrada = '" + puntodeentrada + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
