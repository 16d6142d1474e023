/*
 * Holds the origen object of CrmObj: a String nombre_origen and an int valor, both filled by Gson
 * by key.
 */
package cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM;

import com.google.gson.annotations.SerializedName;

public class Origen{

	@SerializedName("nombre_origen")
	private String nombreOrigen;

	/**
	 * valor is a primitive int, so a missing or null key leaves 0, and toString then prints valor
	 * = '0'.
	 */
	@SerializedName("valor")
	private int valor;

	public Origen(){

	}

	public void setNombreOrigen(String nombreOrigen){
		this.nombreOrigen = nombreOrigen;
	}

	public String getNombreOrigen(){
		return nombreOrigen;
	}

	public void setValor(int valor){
		this.valor = valor;
	}

	public int getValor(){
		return valor;
	}

	@Override
 	public String toString(){
		return 
			"Origen{" + 
			"nombre_origen = '" + nombreOrigen + '\'' + 
			",valor = '" + valor + '\'' + 
			"}";
		}
}
