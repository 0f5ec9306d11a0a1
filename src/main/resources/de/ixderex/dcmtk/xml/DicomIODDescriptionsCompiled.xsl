<?xml version="1.0" encoding="UTF-8"?>
<!--
	Validation of a DICOM data set in its XML representation (de.ixderex.dcmtk.xml.XMLRepresentationOfDicomObjectFactory)
	against the IOD its SOP Class UID names: each module of the IOD lists its Type 1 attributes (present, with a value)
	and Type 2 attributes (present, may be empty). Top level attributes only. Written for this project; the module
	tables follow DICOM PS3.3 for the objects the suite makes and receives. Output: plain text.
	Entry format of a module list: ggggeeee:type:Keyword, separated by spaces.
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

	<xsl:output method="text" encoding="UTF-8"/>

	<xsl:variable name="nl" select="'&#10;'"/>

	<!-- modules -->
	<xsl:variable name="Patient" select="'00100010:2:PatientName 00100020:2:PatientID 00100030:2:PatientBirthDate 00100040:2:PatientSex '"/>
	<xsl:variable name="GeneralStudy" select="'0020000D:1:StudyInstanceUID 00080020:2:StudyDate 00080030:2:StudyTime 00080090:2:ReferringPhysicianName 00200010:2:StudyID 00080050:2:AccessionNumber '"/>
	<xsl:variable name="GeneralSeries" select="'00080060:1:Modality 0020000E:1:SeriesInstanceUID 00200011:2:SeriesNumber '"/>
	<xsl:variable name="CRSeries" select="'00180015:2:BodyPartExamined 00185101:2:ViewPosition '"/>
	<xsl:variable name="FrameOfReference" select="'00200052:1:FrameOfReferenceUID 00201040:2:PositionReferenceIndicator '"/>
	<xsl:variable name="GeneralEquipment" select="'00080070:2:Manufacturer '"/>
	<xsl:variable name="SCEquipment" select="'00080064:1:ConversionType '"/>
	<xsl:variable name="GeneralImage" select="'00200013:2:InstanceNumber '"/>
	<xsl:variable name="ImagePlane" select="'00280030:1:PixelSpacing 00200037:1:ImageOrientationPatient 00200032:1:ImagePositionPatient 00180050:2:SliceThickness '"/>
	<xsl:variable name="ImagePixel" select="'00280002:1:SamplesPerPixel 00280004:1:PhotometricInterpretation 00280010:1:Rows 00280011:1:Columns 00280100:1:BitsAllocated 00280101:1:BitsStored 00280102:1:HighBit 00280103:1:PixelRepresentation 7FE00010:1:PixelData '"/>
	<xsl:variable name="CTImage" select="'00080008:1:ImageType 00281052:1:RescaleIntercept 00281053:1:RescaleSlope 00180060:2:KVP 00200012:2:AcquisitionNumber '"/>
	<xsl:variable name="MRImage" select="'00080008:1:ImageType 00180020:1:ScanningSequence 00180021:1:SequenceVariant 00180022:2:ScanOptions 00180023:2:MRAcquisitionType 00180081:2:EchoTime 00180091:2:EchoTrainLength '"/>
	<xsl:variable name="DXImage" select="'00080008:1:ImageType 00281040:1:PixelIntensityRelationship 00281052:1:RescaleIntercept 00281053:1:RescaleSlope 00282110:1:LossyImageCompression '"/>
	<xsl:variable name="USImage" select="'00080008:2:ImageType '"/>
	<xsl:variable name="XAImage" select="'00080008:1:ImageType 00281040:1:PixelIntensityRelationship '"/>
	<xsl:variable name="EncapsulatedDocumentSeries" select="'00080060:1:Modality 0020000E:1:SeriesInstanceUID 00200011:1:SeriesNumber '"/>
	<xsl:variable name="EncapsulatedDocument" select="'00200013:1:InstanceNumber 00080023:2:ContentDate 00080033:2:ContentTime 0008002A:2:AcquisitionDateTime 00280301:1:BurnedInAnnotation 00420010:2:DocumentTitle 0040A043:2:ConceptNameCodeSequence 00420012:1:MIMETypeOfEncapsulatedDocument 00420011:1:EncapsulatedDocument '"/>
	<xsl:variable name="SRDocumentSeries" select="'00080060:1:Modality 0020000E:1:SeriesInstanceUID 00200011:1:SeriesNumber 00081111:2:ReferencedPerformedProcedureStepSequence '"/>
	<xsl:variable name="SRDocumentGeneral" select="'00200013:1:InstanceNumber 0040A491:1:CompletionFlag 0040A493:1:VerificationFlag 00080023:1:ContentDate 00080033:1:ContentTime 0040A375:2:CurrentRequestedProcedureEvidenceSequence 0040A504:2:ContentTemplateSequence '"/>
	<xsl:variable name="SRDocumentContent" select="'0040A040:1:ValueType 0040A043:1:ConceptNameCodeSequence 0040A050:1:ContinuityOfContent '"/>
	<xsl:variable name="PPSRelationship" select="'00100010:2:PatientName 00100020:2:PatientID 00100030:2:PatientBirthDate 00100040:2:PatientSex 00400270:1:ScheduledStepAttributesSequence '"/>
	<xsl:variable name="PPSInformation" select="'00400241:1:PerformedStationAETitle 00400242:2:PerformedStationName 00400243:2:PerformedLocation 00400244:1:PerformedProcedureStepStartDate 00400245:1:PerformedProcedureStepStartTime 00400252:1:PerformedProcedureStepStatus 00400253:1:PerformedProcedureStepID 00400254:2:PerformedProcedureStepDescription 00400255:2:PerformedProcedureTypeDescription 00400250:2:PerformedProcedureStepEndDate 00400251:2:PerformedProcedureStepEndTime 00081032:2:ProcedureCodeSequence '"/>
	<xsl:variable name="ImageAcquisitionResults" select="'00080060:1:Modality 00200010:2:StudyID 00400260:2:PerformedProtocolCodeSequence 00400340:2:PerformedSeriesSequence '"/>
	<xsl:variable name="SOPCommon" select="'00080016:1:SOPClassUID 00080018:1:SOPInstanceUID '"/>

	<xsl:template match="/">
		<xsl:variable name="cuid" select="normalize-space(/DicomObject/*[@group='0008' and @element='0016']/value[1])"/>
		<xsl:variable name="mpps" select="not(/DicomObject/*[@group='0008' and @element='0016']) and /DicomObject/*[@group='0040' and @element='0253']"/>
		<xsl:variable name="iod">
			<xsl:choose>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.7'">Secondary Capture Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.7.1'">Multi-frame Single Bit Secondary Capture Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.7.2'">Multi-frame Grayscale Byte Secondary Capture Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.7.3'">Multi-frame Grayscale Word Secondary Capture Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.7.4'">Multi-frame True Color Secondary Capture Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.1'">Computed Radiography Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.1.1' or $cuid='1.2.840.10008.5.1.4.1.1.1.1.1'">Digital X-Ray Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.2'">CT Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.4'">MR Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.6.1'">Ultrasound Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.3.1'">Ultrasound Multi-frame Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.12.1'">X-Ray Angiographic Image</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.104.1'">Encapsulated PDF</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.5.1.4.1.1.88.11' or $cuid='1.2.840.10008.5.1.4.1.1.88.22' or $cuid='1.2.840.10008.5.1.4.1.1.88.33'">Structured Report Document</xsl:when>
				<xsl:when test="$cuid='1.2.840.10008.3.1.2.3.3' or $mpps">Modality Performed Procedure Step</xsl:when>
			</xsl:choose>
		</xsl:variable>
		<xsl:variable name="modules">
			<xsl:choose>
				<xsl:when test="starts-with($iod, 'Secondary Capture') or contains($iod, 'Secondary Capture')">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $GeneralEquipment, $SCEquipment, $GeneralImage, $ImagePixel, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='Computed Radiography Image'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $CRSeries, $GeneralEquipment, $GeneralImage, $ImagePixel, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='Digital X-Ray Image'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $GeneralEquipment, $GeneralImage, $ImagePixel, $DXImage, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='CT Image'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $FrameOfReference, $GeneralEquipment, $GeneralImage, $ImagePlane, $ImagePixel, $CTImage, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='MR Image'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $FrameOfReference, $GeneralEquipment, $GeneralImage, $ImagePlane, $ImagePixel, $MRImage, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="starts-with($iod, 'Ultrasound')">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $GeneralEquipment, $GeneralImage, $ImagePixel, $USImage, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='X-Ray Angiographic Image'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $GeneralSeries, $GeneralEquipment, $GeneralImage, $ImagePixel, $XAImage, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='Encapsulated PDF'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $EncapsulatedDocumentSeries, $GeneralEquipment, $SCEquipment, $EncapsulatedDocument, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='Structured Report Document'">
					<xsl:value-of select="concat($Patient, $GeneralStudy, $SRDocumentSeries, $GeneralEquipment, $SRDocumentGeneral, $SRDocumentContent, $SOPCommon)"/>
				</xsl:when>
				<xsl:when test="$iod='Modality Performed Procedure Step'">
					<xsl:value-of select="concat($PPSRelationship, $PPSInformation, $ImageAcquisitionResults)"/>
				</xsl:when>
			</xsl:choose>
		</xsl:variable>
		<xsl:choose>
			<xsl:when test="string($iod)=''">
				<xsl:value-of select="concat('Error: SOP Class UID &quot;', $cuid, '&quot; names no IOD this validator knows', $nl)"/>
			</xsl:when>
			<xsl:otherwise>
				<xsl:value-of select="concat('IOD: ', $iod, $nl)"/>
				<xsl:variable name="report">
					<xsl:call-template name="check">
						<xsl:with-param name="list" select="string($modules)"/>
					</xsl:call-template>
				</xsl:variable>
				<xsl:value-of select="$report"/>
				<xsl:variable name="errors" select="string-length($report) - string-length(translate($report, $nl, ''))"/>
				<xsl:choose>
					<xsl:when test="$errors = 0">
						<xsl:value-of select="concat('Valid: all required attributes are present', $nl)"/>
					</xsl:when>
					<xsl:otherwise>
						<xsl:value-of select="concat('Invalid: ', $errors, ' error(s)', $nl)"/>
					</xsl:otherwise>
				</xsl:choose>
			</xsl:otherwise>
		</xsl:choose>
	</xsl:template>

	<!-- checks the first entry of the list, then the rest; writes one line per error -->
	<xsl:template name="check">
		<xsl:param name="list"/>
		<xsl:variable name="entry" select="substring-before($list, ' ')"/>
		<xsl:if test="$entry != ''">
			<xsl:variable name="g" select="substring($entry, 1, 4)"/>
			<xsl:variable name="e" select="substring($entry, 5, 4)"/>
			<xsl:variable name="type" select="substring($entry, 10, 1)"/>
			<xsl:variable name="name" select="substring($entry, 12)"/>
			<xsl:variable name="a" select="/DicomObject/*[@group=$g and @element=$e]"/>
			<xsl:variable name="tag" select="concat('(', $g, ',', $e, ') ', $name)"/>
			<xsl:choose>
				<xsl:when test="not($a)">
					<xsl:value-of select="concat('Error: missing Type ', $type, ' attribute ', $tag, $nl)"/>
				</xsl:when>
				<xsl:when test="$type = '1' and not($a/value[normalize-space(.) != '']) and not($a/Item)">
					<xsl:value-of select="concat('Error: empty Type 1 attribute ', $tag, $nl)"/>
				</xsl:when>
			</xsl:choose>
			<xsl:call-template name="check">
				<xsl:with-param name="list" select="substring-after($list, ' ')"/>
			</xsl:call-template>
		</xsl:if>
	</xsl:template>

</xsl:stylesheet>
